/*
 * ListView adapter that renders a list of Message objects, showing each message's text and
 * username in a row. Rows are recycled: a new row is inflated only when convertView is null, and
 * its looked-up child views are cached in a ViewHolder stored as the view's tag. The list is held
 * by reference, not copied.
 */
package com.dradavia.gxjkz.youliantong.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Message;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
	private List<Message> messages;

	private Context context;

	public MessageAdapter(Context context, List<Message> messages) {
		this.context = context;
		this.messages = messages;

	}

	@Override
	public int getCount() {
		return messages.size();
	}

	public Message getMessageAt(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same message gets a different id after items are
		// inserted or removed ahead of it.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getMessageAt(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Message message = getMessageAt(position);
		ViewHolder holder = null;
		if (view == null) {
			// The inflate call passes a null parent, so the row root's own layout_ attributes are
			// not applied. The application context is used for the inflater.
			view = LayoutInflater.from(AppContextUtils.getAppContext()).inflate(R.layout.item_four, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.xiaoxi_userimage);
			holder.messageText = (TextView) view.findViewById(R.id.xiaoxi_messge);
			holder.username = (TextView) view.findViewById(R.id.xiaoxi_username);
			view.setTag(holder);
		} else {
			// A recycled row already carries the holder that was tagged when it was first
			// inflated.
			holder = (ViewHolder) view.getTag();
		}
		// Both text views are set on every call, so a recycled row never keeps text from its
		// previous message.
		holder.messageText.setText(message.getMessage());
		holder.username.setText(message.getUsername());

		return view;
	}

	class ViewHolder {
		ImageView avatar;
		TextView messageText;
		TextView username;
	}
}
