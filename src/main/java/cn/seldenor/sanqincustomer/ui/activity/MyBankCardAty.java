/*
 * Bank-card list used both for management and for choosing a withdrawal card. onResume asks the
 * presenter for the cards, so the list also refreshes after returning from the add-card screen,
 * and showBankCards fills the shared list. Tapping a card's label returns its display label and id
 * as the result and closes. Deleting asks the presenter, and onBankCardRemoved then sets an empty
 * result and reloads. The card whose label equals the incoming bankcard_name extra is marked as
 * selected.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.MyBankCardPresenter;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.BankBean;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 我的银行卡：列出已绑定的银行卡，可删除、添加；点一张卡把它作为提现银行卡返回（bankcard_name、bankcard_id）
 */
public class MyBankCardAty extends BaseActivity<MyBankCardAty, MyBankCardPresenter> {

    /**
     * Shared with BankCardAdapter, which is built on this same list and is notified after each
     * change.
     */
    private final List<BankBean.DataBean.BankcardsBean> bankCards = new ArrayList<>();
    private BankCardAdapter adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_bankcard;
    }

    @Override
    protected MyBankCardPresenter createPresenter() {
        return new MyBankCardPresenter();
    }

    @Override
    protected void initData() {
        ((HeadLayout) findViewById(R.id.hl_bankcard_head)).setTitle(getString(R.string.my_bankcard_title));
        emptyView = (TextView) findViewById(R.id.tv_bankcard_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_bankcard);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_add_bankcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBankCardAty.this, AddNewcradAty.class));
            }
        });
    }

    /**
     * Loading here, not once in initData, is what refreshes the list after a card is added.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadBankCards();
    }

    public void showBankCards(List<BankBean.DataBean.BankcardsBean> cards) {
        bankCards.clear();
        if (cards != null) {
            bankCards.addAll(cards);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(bankCards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 删除成功：原来选中的卡可能已不在，返回时不再带卡；刷新列表
     */
    public void onBankCardRemoved() {
        // Returns RESULT_OK with no extras, so a caller that reads bankcard_name or bankcard_id
        // gets nothing back.
        setResult(Activity.RESULT_OK, new Intent());
        presenter.loadBankCards();
    }

    /**
     * 银行卡的显示名："银行名(卡号后三位)"
     */
    private static String cardLabel(BankBean.DataBean.BankcardsBean card) {
        // A null card number is treated as "".
        String number = card.getBank_card() == null ? "" : card.getBank_card();
        // Keeps the last three characters; for example "6222021234" gives "234", and a number of
        // three characters or fewer is kept whole.
        String tail = number.length() > 3 ? number.substring(number.length() - 3) : number;
        return card.getBank_card_type() + "(" + tail + ")";
    }

    private void selectCard(BankBean.DataBean.BankcardsBean card) {
        Intent intent = new Intent();
        intent.putExtra("bankcard_name", cardLabel(card));
        intent.putExtra("bankcard_id", card.getId());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private class BankCardAdapter extends RecyclerSingleAdapter<BankBean.DataBean.BankcardsBean> {

        BankCardAdapter() {
            super(MyBankCardAty.this, R.layout.item_bankcard, bankCards);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, final BankBean.DataBean.BankcardsBean card, int position) {
            // The label the caller passed in; the selected mark compares against it.
            String selected = getIntent().getStringExtra("bankcard_name");
            holder.setText(R.id.tv_bankcard_type, cardLabel(card));
            holder.setText(R.id.tv_bankcard_holder, card.getName());
            // Matching is by label, so any two cards with the same bank type and last three digits
            // both show the mark.
            holder.setVisible(R.id.iv_bankcard_selected, !TextUtils.isEmpty(selected) && selected.equals(cardLabel(card)));
            holder.setOnClickListener(R.id.tv_bankcard_type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCard(card);
                }
            });
            holder.setOnClickListener(R.id.tv_bankcard_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.deleteBankCard(card.getId());
                }
            });
        }
    }
}
