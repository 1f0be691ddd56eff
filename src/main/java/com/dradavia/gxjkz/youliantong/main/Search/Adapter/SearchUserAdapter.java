/*
 * Builds one row per person-search result. getView inflates a new row on each call and fills the
 * name from a display-name cache or a masked fallback. Optional detail sections are shown only
 * when their text contains a search keyword, and the first matching keyword is tinted red. The
 * beans and keywords lists are shared by reference with the caller, and clearResults empties both.
 * Avatar taps go to a listener registered through setOnHeadClickListener, and the photo is loaded
 * with Glide and drawn as a circle.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Findpersons;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;

import java.util.LinkedList;
import java.util.List;

public class SearchUserAdapter extends BaseAdapter {

    public interface OnHeadClickListener{
        void onHeadClick(String uid);
    }
    private List<Findpersons.InfoBean> beans;
    private Context context;
    private LinkedList<String> keywords;
    /**
     * One Gson is shared by all instances; it is used only to log each bound bean as JSON.
     */
    private static final Gson gson = new Gson();


    /**
     * May stay null, in which case avatar taps do nothing.
     */
    OnHeadClickListener headClickListener;

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public SearchUserAdapter(Context context, List<Findpersons.InfoBean> beans, LinkedList<String> keywords) {
        this.context = context;
        this.beans = beans;
        this.keywords = keywords;
    }

    /**
     * Both lists are cleared in place, so the caller's own list objects become empty as well.
     * notifyDataSetChanged then makes the list redraw with a count of 0.
     */
    public void clearResults() {
        keywords.clear();
        beans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    public Findpersons.InfoBean getBean(int position) {
        return beans.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Findpersons.InfoBean b = getBean(position);
        Log.i("搜索的列表条目:", gson.toJson(b));

        // convertView is never reused, so every call inflates and looks up a full row, and the tag
        // set below is not read back in this method.
        View view = LayoutInflater.from(AppContextUtils.getAppContext()).inflate(R.layout.item_search_user, null);
        final UserViewHolder holder = new UserViewHolder();
        holder.avatar = (ImageView) view.findViewById(R.id.zhaoren_userimage);
        holder.username = (TextView) view.findViewById(R.id.zhaoren_username);
        holder.profession = (TextView) view.findViewById(R.id.zhaoren_profession);
        holder.addresses = (TextView) view.findViewById(R.id.zhaoren_addresses);
        holder.hobbies = (TextView) view.findViewById(R.id.zhaoren_hobbies);
        holder.industry = (TextView) view.findViewById(R.id.zhaoren_industry);
        holder.product = (TextView) view.findViewById(R.id.zhaoren_product);
        holder.label = (TextView) view.findViewById(R.id.label);
        holder.searchLabel = (TextView) view.findViewById(R.id.search_label);
        holder.industryLayout = (LinearLayout) view.findViewById(R.id.layout_industry);
        holder.professionLayout = (LinearLayout) view.findViewById(R.id.layout_profession);
        holder.labelLayout = (LinearLayout) view.findViewById(R.id.layout_label);
        holder.productLayout = (LinearLayout) view.findViewById(R.id.layout_product);
        holder.hobbyLayout = (LinearLayout) view.findViewById(R.id.layout_hobby);
        view.setTag(holder);

        // Name rule: a cached display name wins. Otherwise, an empty name or the anonymous-user
        // label shows that label, and any other name shows its first character plus "*" (for
        // example, "Zhang" becomes "Z*").
        String s = UserNameCache.getDisplayName(b.getUid());
        holder.username.setText(TextUtils.isEmpty(s) ? (TextUtils.isEmpty(b.getName())  || "匿名用户".equals(b.getName())?  "匿名用户" : (b.getName().substring(0,1)+"*")) : s);

        holder.label.setText(TextUtils.isEmpty(b.getLabel()) ? "" : b.getLabel());

        // Each optional section is visible only when its field is non-empty and contains at least
        // one keyword, so an empty keyword list hides all four. The industry section's visibility
        // follows the company field.
        if (TextUtils.isEmpty(b.getCompany())) {
            holder.industryLayout.setVisibility(View.GONE);
        } else {
            if (containsKeyword(b.getCompany(), keywords)) {
                holder.industryLayout.setVisibility(View.VISIBLE);
            } else {
                holder.industryLayout.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(b.getLabel())) {
            holder.labelLayout.setVisibility(View.GONE);
        } else {
            if (containsKeyword(b.getLabel(), keywords)) {
                holder.labelLayout.setVisibility(View.VISIBLE);
            } else {
                holder.labelLayout.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(b.getProduct())) {
            holder.productLayout.setVisibility(View.GONE);
        } else {
            if (containsKeyword(b.getProduct(), keywords)) {
                holder.productLayout.setVisibility(View.VISIBLE);
            } else {
                holder.productLayout.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(b.getHobbies())) {
            holder.hobbyLayout.setVisibility(View.GONE);
        } else {
            if (containsKeyword(b.getHobbies(), keywords)) {
                holder.hobbyLayout.setVisibility(View.VISIBLE);
            } else {
                holder.hobbyLayout.setVisibility(View.GONE);
            }
        }

        // Texts are set even for hidden sections. Empty fields get "" so that highlight is only
        // called with real text.
        holder.profession.setText(
                TextUtils.isEmpty(b.getCompany()) ? "" : highlight(b.getCompany(), keywords));
        holder.addresses.setText(
                TextUtils.isEmpty(b.getPosition()) ? "" : highlight(b.getPosition(), keywords));
        holder.hobbies.setText(
                TextUtils.isEmpty(b.getHobbies()) ? "" : highlight(b.getHobbies(), keywords));
        holder.industry.setText(
                TextUtils.isEmpty(b.getIndustry()) ? "" : highlight(b.getIndustry(), keywords));
        holder.product.setText(
                TextUtils.isEmpty(b.getProduct()) ? "" : highlight(b.getProduct(), keywords));
        holder.searchLabel.setText(
                TextUtils.isEmpty(b.getLabel()) ? "" : highlight(b.getLabel(), keywords));

        // The lambda captures this row's bean, and the listener is called only when the uid is
        // non-empty.
        holder.avatar.setOnClickListener(v -> {
            if(headClickListener != null && !TextUtils.isEmpty(b.getUid())){
                headClickListener.onHeadClick(b.getUid());
            }

        });

        // The URL is the fixed base plus the photo name. The placeholder shows until the bitmap
        // arrives, and setResource replaces the default image with a circular drawable.
        Glide.with(context)
                .load("http://images.example/" + b.getPhoto()).asBitmap()
                .placeholder(R.mipmap.icon_logo).centerCrop()
                .into(new BitmapImageViewTarget(holder.avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        drawable.setCircular(true);
                        holder.avatar.setImageDrawable(drawable);
                    }
                });



        return view;
    }

    /**
     * Only the first keyword, in list order, that occurs in the text is marked, and only its first
     * occurrence. Example: for "java dev java" with keywords ["go", "java"], red covers positions
     * 0 to 4, and the second "java" stays plain.
     */
    private SpannableStringBuilder highlight(String name, List<String> highlightWords) {
        SpannableStringBuilder style = new SpannableStringBuilder(name);
        for (int i = 0; i < highlightWords.size(); i++) {
            if (containsText(name, highlightWords.get(i))) {
                int start = name.indexOf(highlightWords.get(i));
                int end = start + highlightWords.get(i).length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                style.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }

        return style;
    }

    /**
     * Returns true as soon as any keyword is found. An empty list gives false, and null entries
     * are skipped because containsText rejects them.
     */
    private boolean containsKeyword(String name, List<String> keywords) {
        boolean b = false;
        for (int i = 0; i < keywords.size(); i++) {
            String s = keywords.get(i);
            if (containsText(name, s)) {
                b = true;
                break;
            }
        }

        return b;
    }

    public void setOnHeadClickListener(OnHeadClickListener l){
        this.headClickListener = l;
    }

    /**
     * A null on either side gives false. An empty find string gives true, since
     * String.contains("") is always true.
     */
    public boolean containsText(String src, String find) {
        boolean b = false;
        if (src != null && find != null && src.contains(find)) {
            b = true;
        }
        return b;
    }

    /**
     * Holds the views of one inflated row; getView sets it as the row's tag.
     */
    class UserViewHolder {
        TextView username, profession, addresses, hobbies, industry,product,label,searchLabel;

        LinearLayout industryLayout,professionLayout,labelLayout,productLayout,hobbyLayout;
        ImageView avatar;
    }
}
