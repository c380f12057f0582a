/*
 * Bottom dialog for looking up a flight. The constructor builds the layout, and then initViews
 * creates a FlightInfoPresenter with this dialog as its callback and asks it to load history.
 * Commit opens a date picker whose selection sends the typed flight number and date to the same
 * presenter, and clear asks it to delete history. The presenter and the input field are shared
 * with the listeners through Kotlin Ref holders. Results return through showHistory and
 * onFlightSelected.
 */
package vellanix.ezcx.net.specializecar.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.adapter.FlightHistoryAdapter;
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean;
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean;
import vellanix.ezcx.net.specializecar.presenter.FlightInfoPresenter;
import vellanix.ezcx.net.specializecar.callback.FlightSelectCallback;

/**
 * 功能：查询航班信息的对话框
 */
public final class FlightSelectPopup extends BaseDialog implements FlightSelectCallback {

    /**
     * Shown in both history states. Its text and enabled flag tell whether there is history to
     * clear.
     */
    private TextView clearButton;
    private FlightHistoryAdapter historyAdapter;
    /**
     * Must be set through setFlightListener before onFlightSelected runs, or that call throws.
     */
    public Function1<? super FlightInfoBean.DataBean, Unit> flightListener;
    private RecyclerView resultList;

    public FlightSelectPopup(Activity context) {
        super(context);
        setContentLayout(R.layout.pop_specialize_select_flight);
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        initViews();
    }

    // 供日期选择的点击事件取得宿主Activity
    public static final Activity getHostActivity(FlightSelectPopup popup) {
        // Hands the dialog's activity to DatePickerClickListener, which hosts the time picker on
        // it.
        return popup.activity;
    }

    /**
     * 初始化控件
     */

    private void initViews() {
        View contentView = getContentView();
        // Held in a Ref so DatePickerClickListener and DateSelectedListener read the same EditText
        // when a date is chosen.
        final Ref.ObjectRef<EditText> inputRef = new Ref.ObjectRef<>();
        inputRef.element = (EditText) contentView.findViewById(R.id.ed_flight);
        TextView commitButton = (TextView) contentView.findViewById(R.id.tv_commit);
        clearButton = (TextView) contentView.findViewById(R.id.tv_clear);
        resultList = (RecyclerView) contentView.findViewById(R.id.pop_rv);
        // 初始化历史记录
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        // The presenter is shared the same way, so the commit and clear listeners both reach the
        // one instance created here.
        final Ref.ObjectRef<FlightInfoPresenter> presenterRef = new Ref.ObjectRef<>();
        Activity context = activity;
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Passing this makes the dialog the presenter's FlightSelectCallback for history and
        // flight results.
        presenterRef.element = new FlightInfoPresenter(this, context);
        //日期选择的点击事件
        commitButton.setOnClickListener(new DatePickerClickListener(this, presenterRef, inputRef));
        // 这里需要加载请求数据
        presenterRef.element.loadHistory();
        // Clicks call deleteHistory on the shared presenter. showHistory disables this button when
        // the list is empty.
        clearButton.setOnClickListener(new ClearClickListener(presenterRef));
    }

    public final void setHistoryListener(Function1<? super HistoryFlightBean.DataBean.RecordInfoBean, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
    }

    @Override
    public void onFlightSelected(FlightInfoBean.DataBean dataBean) {
        // Throws if dataBean is null. It then requires flightListener to be set and throws an
        // uninitialized-property exception otherwise.
        Intrinsics.checkParameterIsNotNull(dataBean, "dataBean");
        Function1<? super FlightInfoBean.DataBean, Unit> listener = this.flightListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
        }
        listener.invoke(dataBean);

    }

    @Override
    public void showHistory(HistoryFlightBean.DataBean dataBean) {
        // A null result throws NullPointerException. After that, the clear button is made visible
        // whatever the list holds.
        if (dataBean == null) {
            Intrinsics.throwNpe();
        }
        List<HistoryFlightBean.DataBean.RecordInfoBean> record_info = dataBean.record_info;
        if (clearButton == null) {
            Intrinsics.throwNpe();
        }
        clearButton.setVisibility(View.VISIBLE);
        if (record_info.size() > 0) {
            Activity context = this.activity;
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // A non-empty list gets a fresh adapter on each call, so a repeated result replaces
            // the rows rather than appending to them.
            historyAdapter = new FlightHistoryAdapter(context, record_info, R.layout.item_specializecar_history);
            if (this.resultList == null) {
                Intrinsics.throwNpe();
            }
            resultList.setAdapter(historyAdapter);
            if (historyAdapter == null) {
                Intrinsics.throwNpe();
            }
            BaseRecyclerAdapter baseRecyclerAdapter = historyAdapter;
            if (baseRecyclerAdapter == null) {
                Intrinsics.throwNpe();
            }
            // Rows get a listener that does nothing, so tapping a past flight has no effect here.
            baseRecyclerAdapter.setOnItemClickListener(NoOpItemClickListener.INSTANCE);
            if (resultList == null) {
                Intrinsics.throwNpe();
            }
            resultList.setVisibility(View.VISIBLE);
            if (clearButton == null) {
                Intrinsics.throwNpe();
            }
            clearButton.setText("清空历史记录");
            if (clearButton == null) {
                Intrinsics.throwNpe();
            }
            clearButton.setEnabled(true);
        } else {
            if (resultList == null) {
                Intrinsics.throwNpe();
            }
            // An empty list, e.g. zero records, hides the list and leaves the button visible but
            // disabled, showing the no-history text.
            resultList.setVisibility(View.GONE);
            if (clearButton == null) {
                Intrinsics.throwNpe();
            }
            clearButton.setText("暂无历史记录");
            if (clearButton == null) {
                Intrinsics.throwNpe();
            }
            clearButton.setEnabled(false);
        }

    }

    // 设置监听器
    public final void setFlightListener(Function1<? super FlightInfoBean.DataBean, Unit> listener) {
        // Throws if listener is null. The stored function is the one onFlightSelected invokes.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        flightListener = listener;
    }
}
