/*
 * A WebView that passes each scroll change to one optional callback and also reports when the view
 * has reached the bottom.
 */
package jp.soldalia.autoscrl;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebViewクラス拡張
 */

public class WebViewEx extends WebView {

    private OnScrollCallback mOnScrollCallback;

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScrollCallback{
        void onScroll(int x, int y);
        void onScrolledEnd();
    }

    public void setOnScrollCallback(OnScrollCallback callback){
        // Only one callback is kept: a new one replaces the old, and null turns reporting off.
        mOnScrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(mOnScrollCallback != null){
            mOnScrollCallback.onScroll(l, t);
            int height = this.computeVerticalScrollRange();
            // The bottom is reached when the range is no more than the offset plus the visible
            // height. For example, with a range of 5000 and an extent of 1200, onScrolledEnd fires
            // whenever t is 3800 or more, on each scroll change at the bottom, not just once.
            if(height <= t + this.computeVerticalScrollExtent()){
                mOnScrollCallback.onScrolledEnd();
            }
        }
    }

}
