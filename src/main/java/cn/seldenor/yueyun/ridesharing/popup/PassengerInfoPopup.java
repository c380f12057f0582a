/*
 * Shows one member's avatar, nickname, route and seat count, and offers a control that hands that
 * member's user id to an IntoHomePageListener. The constructor stores the member, builds the
 * dialog, wires the views and binds once. updateMember swaps in another member and rebinds, so the
 * same dialog can show a different person. Only the close control dismisses the dialog.
 */
package cn.seldenor.yueyun.ridesharing.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 描述：乘客信息弹出框
 */
public class PassengerInfoPopup extends BaseDialog {

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView startView;
    private TextView endView;
    private TextView seatNumberView;
    private StrokeBean.MemberInfoBean member;
    private IntoHomePageListener listener;

    /**
     * member must be non-null, because bindData dereferences it during construction.
     */
    public PassengerInfoPopup(Activity context, StrokeBean.MemberInfoBean member) {
        super(context);

        this.member = member;
        setContentLayout(R.layout.pop_ride_passing_passenger_info);
        build();
        initViews();
        bindData();
    }

    private void bindData() {
        DrawableRequestBuilder request = Glide.with(context).load(member.getAvatar());
        // Skipping the memory cache means each bind loads the image again instead of reusing an
        // in-memory copy.
        request.skipMemoryCache(true);
        // CircleTransformation is applied to the loaded bitmap before it is placed into
        // avatarView.
        request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
        request.into(avatarView);
        nicknameView.setText(member.getNickname());
        nicknameView.setSelected(member.getGender() == 1);
        startView.setText(member.getOrigin());
        endView.setText(member.getDestination());
        // For example, seat_num 2 shows "2" followed by the person string.
        seatNumberView.setText(member.getSeat_num() + context.getString(R.string.person));
    }

    private void initViews() {
        View view = getContentView();
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        startView = (TextView) view.findViewById(R.id.tv_start);
        endView = (TextView) view.findViewById(R.id.tv_end);
        seatNumberView = (TextView) view.findViewById(R.id.tv_seat_number);

        view.findViewById(R.id.tv_into_homepage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The member field is read at tap time, so after updateMember the newest
                    // member's id is sent. The dialog stays open after this tap.
                    listener.onIntoHomePage(member.getUser_id());
                }
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Reuses the views found by initViews and rebinds every field, starting a new avatar request
     * each time.
     */
    public void updateMember(StrokeBean.MemberInfoBean member) {
        this.member = member;
        bindData();
    }

    public void setOnIntoHomePageClickListener(IntoHomePageListener listener) {
        this.listener = listener;
    }

    public interface IntoHomePageListener {
        void onIntoHomePage(int userId);
    }


}
