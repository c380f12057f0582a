/*
 * Lists emergency contacts in a swipe-menu RecyclerView. The swipe library gets the row layout
 * from onCreateContentView and passes the resulting content view to onCompatCreateViewHolder. Each
 * row shows the contact name and a checked or unchecked icon taken from the contact's checked
 * field. Tapping the name reports the row position to the registered ContactClickListener.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;

public class EmergencyContactAdapter extends SwipeMenuAdapter<EmergencyContactAdapter.EmergencyContactViewHolder> {

    /**
     * The constructor keeps the caller's list by reference, so changes the caller makes later
     * appear after a notify call.
     */
    private List<EmergencyContactListBean.DataBean.EmergencyContactBean> contacts;
    private ContactClickListener clickListener;

    public EmergencyContactAdapter(List<EmergencyContactListBean.DataBean.EmergencyContactBean> contacts) {
        this.contacts = contacts;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emergency_contact,parent,false);
        return view;
    }

    @Override
    public EmergencyContactViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new EmergencyContactViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(EmergencyContactViewHolder holder, final int position) {
        holder.nameView.setText(contacts.get(position).getContact_name());
        // checked == 0 shows the unchecked icon; any other value shows the checked one.
        holder.iconView.setBackgroundResource(contacts.get(position).checked == 0 ? R.mipmap.ic_emergency_contact_unchecked_20dp : R.mipmap.ic_emergency_contact_checked_20dp);
        // The listener captures the bind-time position. clickListener must be set through
        // setClickListener before a tap, since it is called here without a null check.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onContactClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return contacts == null ? 0 : contacts.size();
    }



    static class EmergencyContactViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView iconView;

        public EmergencyContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    public void setClickListener(ContactClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Callback for taps on a contact name; it receives the position the row had when it was bound.
     */
    public interface ContactClickListener{
        void onContactClick(int position);
    }
}
