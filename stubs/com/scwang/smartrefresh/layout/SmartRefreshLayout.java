// Stand-in for SmartRefreshLayout 1.1.x (not served here): a ViewGroup around one content child.
// Pulling down while the content is at its top drags the content and the refresh header down;
// released past the header's height it starts a refresh (OnRefreshListener) that holds the header in
// view until finishRefresh(). Pulling up at the content's end does the same with the footer and
// OnLoadMoreListener / finishLoadMore() when load-more is enabled; with auto load-more it also starts
// when the content is scrolled to its end. Pure scroll mode only drags and bounces back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, this stub adds no default header or footer, has no nested scrolling and no
 * no-more-data state, and sends OnMultiPurposeListener only onRefresh and onLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mPureScrollMode = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private boolean mRefreshing;
    private boolean mLoading;

    /** How far the content is moved: > 0 down (header shown), < 0 up (footer shown). */
    private int mOffset;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshInternal)) {
            mContent = child;
        }
    }

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // scrolled (not merely placed) to the end of the content
                    if (mEnableAutoLoadMore && !mPureScrollMode && canPullUp() && mContent != null
                            && mContent.canScrollVertically(-1)) {
                        startLoadMore();
                    }
                }
            };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        super.onDetachedFromWindow();
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int horizontal = getPaddingLeft() + getPaddingRight();
        int vertical = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth() + horizontal);
                height = Math.max(height, child.getMeasuredHeight() + vertical);
            } else {
                // header and footer: the layout's width, their own height
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        if (mContent != null && mContent.getVisibility() != GONE) {
            // the content fills the layout
            mContent.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - horizontal), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - vertical), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        applyOffset();
    }

    /**
     * With no header set this is 0, so in release() any downward pull past 0 starts a refresh; the
     * library would have added its default header instead.
     */
    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mOffset);
        }
    }

    private void moveTo(int offset) {
        mOffset = offset;
        applyOffset();
    }

    private void animateTo(int offset) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    // ---- touch ----

    private boolean canPullDown() {
        return (mEnableRefresh || mPureScrollMode) && !mRefreshing && !mLoading
                && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return (mEnableLoadMore || mPureScrollMode) && !mRefreshing && !mLoading
                && (mContent == null || !mContent.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp()))) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                if (offset > 0 && !canPullDown()) offset = 0;
                if (offset < 0 && !canPullUp()) offset = 0;
                mDragging = true;
                moveTo(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (mPureScrollMode) {
            animateTo(0);
        } else if (mOffset > 0 && mOffset >= headerHeight()) {
            startRefresh();
        } else if (mOffset < 0 && -mOffset >= footerHeight()) {
            startLoadMore();
        } else {
            animateTo(0);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        int height = headerHeight();
        animateTo(height);
        if (mHeader != null) mHeader.onStartAnimator(this, height, height * 2);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        if (mMultiPurposeListener != null) mMultiPurposeListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoading = true;
        int height = footerHeight();
        animateTo(-height);
        if (mFooter != null) mFooter.onStartAnimator(this, height, height * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        if (mMultiPurposeListener != null) mMultiPurposeListener.onLoadMore(this);
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mPureScrollMode = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Setting this listener leaves load-more off in this stub, whereas the library turns load-more
     * on unless setEnableLoadMore was called before.
     */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            if (mHeader != null) mHeader.onFinish(this, true);
            animateTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            if (mFooter != null) mFooter.onFinish(this, true);
            animateTo(0);
        }
        return this;
    }
}
