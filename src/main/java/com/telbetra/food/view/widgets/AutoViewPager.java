/*
 * Shows a swipeable row of remotely loaded images with one dot per page, and can advance pages on
 * a timer. initData copies the URLs and calls initUI. initUI inflates the slideshow layout into
 * this view, builds one Fresco-backed page and one dot per URL (or a single placeholder page with
 * no dots when the list is empty), then sets the adapter and the page listener. The timer task
 * runs on a background thread: it updates currentItem while holding the pager's monitor and posts
 * a message so the handler moves the pager on the main thread. Detaching stops the timer and
 * remembers whether it was running, so attaching can restart it.
 */
package com.telbetra.food.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telbetra.food.R;
import com.telbetra.food.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Image carousel with one SimpleDraweeView page per URL and a matching dot indicator. The pager,
 * the dot list and the adapter exist only after initData runs; imageViewsList starts empty, as
 * onDetachedFromWindow reads it.
 */
public class AutoViewPager extends FrameLayout
{
    private static String TAG = "AutoViewPager";
    private Context context;
    private ViewPager viewPager;
    private List<SimpleDraweeView> imageViewsList = new ArrayList<SimpleDraweeView>();
    private List<View> dotViewsList;
    /**
     * Index the pager should show next. The timer task and onPageSelected both write it, each
     * while holding the viewPager monitor.
     */
    private int currentItem = 0;
    private static final boolean isAutoPlay = false;

    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Whether the slideshow ran when the view was detached, so attaching starts it again.
     */
    private boolean playOnAttach;

    // Image resources
    private String[] imageUrls;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so
     * handleMessage runs there. Each message carries no data; it only moves the pager to
     * currentItem as it stands when handled.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }
    };

    /**
     * The first advance comes after 1 s, then one every 4 s on a single background thread. Each
     * call stops the earlier executor before it makes a new one.
     */
    public void startPlay()
    {
        // Shutting down the earlier executor first means repeated calls leave only the newest
        // executor scheduling advances.
        stopPlay();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 4, TimeUnit.SECONDS);
    }

    /**
     * Does nothing before startPlay. After shutdown no further runs start.
     */
    public void stopPlay()
    {
        if (scheduledExecutorService != null)
        {
            // shutdown lets a run already in progress finish. Afterwards isShutdown reports true,
            // which onDetachedFromWindow reads.
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * The two shorter constructors delegate here. The context is kept because initData inflates
     * and builds views with it.
     */
    public AutoViewPager(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AutoViewPager(Context context)
    {
        this(context, null);
    }

    public AutoViewPager(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Both view lists are replaced before building, so they only ever hold this call's pages and
     * dots. imgUrls must not be null; an empty list yields the placeholder page. A cookId of -1
     * means no click listeners are attached.
     */
    public void initData(List<String> imgUrls, int cookId,
                         boolean isNewUser)
    {
        imageViewsList = new ArrayList<SimpleDraweeView>();
        dotViewsList = new ArrayList<View>();
        this.imageUrls = imgUrls.toArray(new String[imgUrls.size()]);

        initUI(context, cookId, isNewUser);
    }

    private void initUI(Context context, final int cookId, boolean isNewUser)
    {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout is added as a child of this view and the returned
        // view is this view itself, so the lookups below search the whole subtree.
        view = inflater.inflate(R.layout.layout_slideshow, this, true);

        LinearLayout dotLayout = (LinearLayout) view.findViewById(R.id.dotLayout);
        // Removes any children already in the dot container, so the dots added below are the only
        // ones.
        dotLayout.removeAllViews();

        // With no URLs, one placeholder page is shown and no dot is created. dotViewsList then
        // stays empty and onPageSelected's loop does nothing.
        if (imageUrls == null || imageUrls.length == 0)
        {
            SimpleDraweeView image = new SimpleDraweeView(context);
            image.setBackgroundResource(R.mipmap.img_default);

            image.setScaleType(ImageView.ScaleType.CENTER);

            imageViewsList.add(image);
            if (cookId != -1)
            {
                // At click time the listener overwrites the clicked view's tag with the current
                // positionTag. Callers therefore set it through setPositionTag and read it back
                // with getTag in their callback.
                image.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (mOnVpImageClickListener != null)
                        {
                            view.setTag(positionTag);
                            mOnVpImageClickListener.onVpImageClick(view);
                        }
                    }
                });
            }
        } else
        {
            for (int i = 0; i < imageUrls.length; i++)
            {
                SimpleDraweeView image = new SimpleDraweeView(context);
                // The URL tag lasts only until the first click, when the listener below replaces
                // it with positionTag.
                image.setTag(imageUrls[i]);
                if (cookId != -1)
                {
                    image.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (mOnVpImageClickListener != null)
                            {
                                view.setTag(positionTag);
                                mOnVpImageClickListener.onVpImageClick(view);
                            }
                        }
                    });
                }
                image.setBackgroundResource(R.mipmap.img_default);

                image.setScaleType(ImageView.ScaleType.CENTER);

                int width = ScreenUtils.getScreenWidth(context);
                // Decode size is two-thirds of the screen width in height, then both sides are
                // scaled by 0.9. On a 1080-pixel screen the height is 720, and after scaling the
                // size is 972 by 648, which ResizeOptions uses to decode a smaller bitmap.
                int height = width * 2 / 3;

                final float ratio = 0.9f;
                width *= ratio;
                height *= ratio;

                // Progressive rendering lets progressive JPEGs appear in stages while they load,
                // and local thumbnail previews can show first for local sources.
                ImageRequest imageRequest =
                    ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(imageUrls[i])).setResizeOptions(new ResizeOptions(width, height))
                        .setLocalThumbnailPreviewsEnabled(true).setProgressiveRenderingEnabled(true).build();

                // Passing the view's current controller lets the builder reuse it instead of
                // allocating a fresh one.
                PipelineDraweeControllerBuilder draweeControllerBuilder =
                    Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                        .setOldController(image.getController());
                BaseControllerListener<ImageInfo> baseControllerListener = new BaseControllerListener<ImageInfo>()
                {

                };
                DraweeController draweeController =
                    draweeControllerBuilder.setControllerListener(baseControllerListener).build();
                image.setController(draweeController);

                imageViewsList.add(image);

                ImageView dotView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not density-independent units.
                params.leftMargin = 4;
                params.rightMargin = 4;

                // Only the first dot starts focused, matching the pager's initial page 0.
                if (i == 0)
                {
                    dotView.setBackgroundResource(R.mipmap.dot_focus);
                } else
                {
                    dotView.setBackgroundResource(R.mipmap.dot_blur);
                }
                dotLayout.addView(dotView, params);
                dotViewsList.add(dotView);

            }
        }

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setFocusable(false);
        // The adapter reads imageViewsList directly rather than copying it, so the list is
        // complete before the adapter is set.
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

    }

    /**
     * Makes manual swipes wrap around. The local flag, separate from the outer static isAutoPlay,
     * records whether the last scroll passed through SETTLING. A drag that reaches IDLE with no
     * SETTLING in between, such as pulling past the last page, jumps to page 0; the same at page 0
     * jumps to the last page.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener

    {
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
            switch (arg0)
            {
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
                    isAutoPlay = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    isAutoPlay = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay)
                    {
                        // When this jump scrolls, it passes through SETTLING, so the following
                        // IDLE leaves the page alone and the wrap does not repeat.
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0 && !isAutoPlay)
                    {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public void onPageSelected(int pos)
        {
            // Uses the same lock as the timer task, so the task's read, increment and write cannot
            // interleave with this write.
            synchronized (viewPager)
            {
                currentItem = pos;
            }
            // Repaints every dot so that only the one at pos shows focus.
            for (int i = 0; i < dotViewsList.size(); i++)
            {
                if (i == pos)
                {
                    dotViewsList.get(pos).setBackgroundResource(R.mipmap.dot_focus);
                } else
                {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.dot_blur);
                }
            }

        }

    }

    /**
     * Runs on the executor thread and advances currentItem cyclically; with 3 pages, index 2
     * becomes (2+1)%3 = 0. The pager itself is only moved through the handler, because views must
     * be touched on the main thread.
     */
    private class SlideShowTask implements Runnable
    {
        @Override
        public void run()
        {
            synchronized (viewPager)
            {
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    private OnVpImageClickListener mOnVpImageClickListener;
    /**
     * Written as the tag of a clicked page just before the click listener is called; it is 0 until
     * setPositionTag runs.
     */
    private int positionTag;

    public interface OnVpImageClickListener
    {
        void onVpImageClick(View view);
    }

    public void setOnVpImageClickListener(OnVpImageClickListener imageClickListener)
    {
        mOnVpImageClickListener = imageClickListener;
    }

    public void setPositionTag(int positionTag)
    {
        this.positionTag = positionTag;
    }

    /**
     * Pages are the prebuilt views in imageViewsList. Each view is also its own key object, which
     * is why isViewFromObject checks identity.
     */
    private class MyPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return imageViewsList.size();
        }

        @Override
        public Object instantiateItem(View view, int position)
        {
            ((ViewPager) view).addView(imageViewsList.get(position));
            return imageViewsList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public void finishUpdate(View container)
        {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
        }

        @Override
        public Parcelable saveState()
        {
            // Returning null tells the pager there is no adapter state to restore.
            return null;
        }

        @Override
        public void startUpdate(View container)
        {
        }

        @Override
        public void destroyItem(View view, int position, Object object)
        {
            // The bounds check skips removal when the list has become shorter than position, so a
            // stale index does not throw.
            if (position < imageViewsList.size())
                ((ViewPager) view).removeView(imageViewsList.get(position));
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // playOnAttach is false on the first attach, so the timer only starts there through an
        // explicit startPlay.
        if (playOnAttach)
        {
            startPlay();
        }
    }

    /**
     * Stops the slideshow and releases the image drawables' references to their views once this
     * view is detached.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        // This must be read before stopPlay shuts the executor down; otherwise it would always be
        // false.
        playOnAttach = scheduledExecutorService != null && !scheduledExecutorService.isShutdown();
        stopPlay();
        super.onDetachedFromWindow();
        Log.e("John", "AutoViewPager#onDetachedFromWindow # auto vp 回收图片内存");
        destoryBitmaps();
        // This is only a hint to the runtime to collect garbage; it does not guarantee that the
        // released images are freed.
        System.gc();
    }

    /**
     * 回收所有存于ImageViews的图片
     */
    private void destoryBitmaps()
    {
        for (int i = 0; i < imageViewsList.size(); i++)
        {
            SimpleDraweeView imageView = imageViewsList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null)
            {
                // 解除drawable对view的引用
                drawable.setCallback(null);
            }
        }
    }
}
