/*
 * Feeds a grid with home entries, showing each entry's title and loading its picture through the
 * app-wide image loader. The list starts empty and is replaced whole by setItemsAndUpdate, which
 * also tells the grid to redraw.
 */
package com.pelratix.kongtong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratix.kongtong.R;
import com.pelratix.kongtong.bean.ComHomeBaseBean;
import com.pelratix.kongtong.ui.activity.ApplicationData;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地热点: 图片和标题
 */
public class GridviewBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private List<ComHomeBaseBean> mItems = new ArrayList<ComHomeBaseBean>();

    public GridviewBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up at the
     * next redraw; a null list makes getCount throw.
     */
    public void setItemsAndUpdate(List<ComHomeBaseBean> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ComHomeBaseBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items across list replacements.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view; a reused row has its title
            // and picture overwritten below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_hot, parent, false);
        }
        ComHomeBaseBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_hot_title)).setText(item.getTitle());
        ApplicationData.globalContext.setImageView((ImageView) convertView.findViewById(R.id.item_hot_img), item.getPicUrl());
        return convertView;
    }
}
