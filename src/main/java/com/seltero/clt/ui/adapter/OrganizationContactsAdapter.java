/*
 * Supplies an expandable list whose groups are organizations and whose children are each
 * organization's contacts, read from the list handed to the constructor. Child rows show a
 * contact's name and mobile number with a dial icon, and group rows show the organization name
 * with a detail icon. The adapter is the click listener for both icons and tells them apart by
 * view id. Positions are stored on each icon as keyed tags when its row is drawn and read back in
 * onClick. A dial tap opens the phone dialer with the contact's number, and a detail tap opens a
 * dialog listing the organization's contact data.
 */
package com.seltero.clt.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.ContactEntity;
import com.seltero.clt.entity.OrganizationEntity;

import java.util.ArrayList;

public class OrganizationContactsAdapter extends BaseExpandableListAdapter implements View.OnHoverListener, View.OnClickListener {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Organizations in display order. Group positions from the list view index into this list
     * directly.
     */
    private ArrayList<OrganizationEntity> group;

    public OrganizationContactsAdapter(Context context, ArrayList<OrganizationEntity> departmentData) {
        super();
        this.group = departmentData;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null organization or a null contact list yields null rather than an exception.
        if (group.get(groupPosition) != null && group.get(groupPosition).getContactsList() != null) {
            return group.get(groupPosition).getContactsList().get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its views; a recycled row takes the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.contacts_az_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.title);
            viewHolder.telNum = (TextView) convertView.findViewById(R.id.tel_num);
            viewHolder.dail = (ImageView) convertView.findViewById(R.id.dail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ContactEntity entity = (ContactEntity) group.get(groupPosition).getContactsList().get(childPosition);
        if (entity != null) {
            viewHolder.name.setText(entity.getUSER_NAME());
            viewHolder.telNum.setText(entity.getMOBILE());
            // The group position is tagged under the dail key and the child position under the
            // name key. onClick uses the same two keys to find the contact, so the keys here and
            // there must stay in step.
            viewHolder.dail.setTag(R.id.dail, groupPosition);
            viewHolder.dail.setTag(R.id.name, childPosition);
            viewHolder.dail.setOnClickListener(this);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView telNum;
        ImageView dail;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no groups, or with a group lacking an organization or a contact list, the count is
        // zero.
        if (group.size() == 0) {
            return 0;
        } else if (group.get(groupPosition) != null && group.get(groupPosition).getContactsList() != null) {
            return group.get(groupPosition).getContactsList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no holder is kept
        // in a tag.
        GroupViewHolder holder = new GroupViewHolder();
        LinearLayout groupLinearLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.expendable_group, parent, false);
        holder.department = (TextView) groupLinearLayout.findViewById(R.id.eg_dept);
        holder.detail = (ImageView) groupLinearLayout.findViewById(R.id.detail);
        holder.detail.setOnClickListener(this);
        holder.department.setText(group.get(groupPosition).getORG_NAME());
        // onClick uses the group position tagged here to pick the organization for the detail
        // dialog.
        holder.detail.setTag(R.id.detail, groupPosition);
        return groupLinearLayout;
    }

    class GroupViewHolder {
        TextView department;
        ImageView detail;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Move events paint the hover colour and exit events restore white. Returning true marks
        // every hover event as handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                v.setBackgroundColor(mContext.getResources().getColor(R.color.hover));
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                v.setBackgroundColor(Color.WHITE);
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dail:
                // For example, tags 2 and 5 select contact 5 of organization 2. That contact's
                // mobile number becomes the tel: URI for ACTION_DIAL, which opens the dialer
                // without placing the call.
                ContactEntity entity = (ContactEntity) group.get((Integer) v.getTag(R.id.dail)).getContactsList().get((Integer) v.getTag(R.id.name));
                String numbers = entity.getMOBILE();
                Uri uri = Uri.parse("tel:" + numbers);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                mContext.startActivity(intent);
                break;
            case R.id.detail:
                OrganizationEntity organizationEntity = group.get((Integer) v.getTag(R.id.detail));
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                // show() comes before setContentView because the dialog installs its own default
                // content when it is first shown, which would replace a layout set earlier.
                alertDialog.show();

                Window window = alertDialog.getWindow();
                // 设置窗口的内容页面
                window.setContentView(R.layout.organization_contacts_details_dialog);

                // These views are looked up in the dialog window, not in the list row, and each is
                // filled from one of the organization's fields.
                TextView department = (TextView) window.findViewById(R.id.department);
                department.setText(organizationEntity.getORG_NAME());

                TextView officePhone = (TextView) window.findViewById(R.id.officePhone);
                officePhone.setText(organizationEntity.getCONTACTTEL());

                TextView officeFax = (TextView) window.findViewById(R.id.officeFax);
                officeFax.setText(organizationEntity.getFAX());

                TextView email = (TextView) window.findViewById(R.id.email);
                email.setText(organizationEntity.getEMAIL());

                TextView zip_code = (TextView) window.findViewById(R.id.zip_code);
                zip_code.setText(organizationEntity.getZIPCODE());

                TextView addr = (TextView) window.findViewById(R.id.addr);
                addr.setText(organizationEntity.getADDR());

                TextView net = (TextView) window.findViewById(R.id.net);
                net.setText(organizationEntity.getWEBURL());
                break;
        }
    }
}
