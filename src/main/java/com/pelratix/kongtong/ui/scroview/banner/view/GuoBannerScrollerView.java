/*
 * ViewFlipper that shows one center-cropped picture per address and advances every 3000 ms once
 * flipping is started. setData rebuilds the pictures, setIsPlay starts or stops the flipping, and
 * a tap reports the tapped picture's position to the registered listener.
 */
package com.pelratix.kongtong.ui.scroview.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.pelratix.kongtong.ui.activity.ApplicationData;

import java.util.List;

/**
 * 广告轮播: 每个地址一张图片, 自动翻页
 */
public class GuoBannerScrollerView extends ViewFlipper implements View.OnClickListener {

    private GuoBannerScrollerClickItemLister mListener;

    public GuoBannerScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setData(List<String> urls) {
        // Drops the earlier pictures so repeated calls do not stack them; the position reported on
        // a tap then matches the index in urls.
        removeAllViews();
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(this);
            ApplicationData.globalContext.setImageView(image, url);
            addView(image);
        }
    }

    public void setIsPlay(boolean play) {
        if (play) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void setOnItemClick(GuoBannerScrollerClickItemLister listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClickItem(indexOfChild(v));
        }
    }
}
