/*
 * Shows a swipeable full-screen gallery of pictures taken from the GlobalValue singleton, opening
 * at its stored index. Each page stacks two PhotoViews: one image starts loading at once, and a
 * second picture loads from another CDN prefix while a ProgressInterceptor listener drives a
 * progress bar. When the second picture arrives, the first image and the progress UI are hidden.
 * The listener is keyed by the second picture's URL, which both instantiateItem and destroyItem
 * build the same way so they find the same entry. Tapping a page closes the activity with the a3
 * exit animation.
 */
package com.galvavan.androidApp.ui.image;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.luck.picture.lib.photoview.PhotoView;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.PicBigBean;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.utils.glide.ProgressInterceptor;
import com.galvavan.androidApp.view.photoview.PreviewViewPager;

import java.util.List;

public class ShowBIgPicActivity extends BaseMVPActivity{
    private PreviewViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * Both are read from GlobalValue in getData; after that, index follows the selected page.
     */
    private List<PicBigBean> picList; 
    private int index;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, false);
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(this);
        viewPager = findViewById(R.id.preview_pager);
        // With a limit of 1, at most one page on each side of the current page stays alive, so
        // pages farther away go through destroyItem and drop their progress listener.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void getData() {
        // getData uses viewPager, so initView must already have run.
        picList = GlobalValue.getInstance().picList;
        index = GlobalValue.getInstance().index;
        initViewPageAdapterData();
    }

    private void initViewPageAdapterData() {
        SimpleFragmentAdapter mBusinessModelAdapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(mBusinessModelAdapter);
        // The adapter is set first so the pager has pages when it jumps, e.g. an index of 3 opens
        // on the fourth picture.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only records the selected position; nothing else in this class reads it after
                // setup.
                index = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_pics;
    }

    public class SimpleFragmentAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // An empty list gives a pager with no pages.
            return picList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key must be built exactly as path1 in instantiateItem (same prefix, same pic
            // path), otherwise the listener registered for this page stays behind.
            ProgressInterceptor.removeListener(ToolUtils.videoPath("http://cdn.picstore.example/imageUploadPath0", picList.get(position).getPicPath()));
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout is inflated without attaching; it is added to the container explicitly at
            // the end.
            final View itemView = inflater.inflate(R.layout.activity_show_one_big, container, false);
            PhotoView image = itemView.findViewById(R.id.image);
            PhotoView previewImage = itemView.findViewById(R.id.preview_image);
            final ProgressBar progressView = itemView.findViewById(R.id.progress);
            final TextView tv_hint = itemView.findViewById(R.id.tv_hint);
            PicBigBean picBigBean = picList.get(position);
            image.setVisibility(View.VISIBLE);
            // This request fills the lower image right away, so something shows while the tracked
            // load below is still downloading.
            Glide.with(activity).load(ToolUtils.videoPath("http://cdn.picstore.example/imageUploadPath1", picBigBean.getPicPath())).into(image);
            String path1 = ToolUtils.videoPath("http://cdn.picstore.example/imageUploadPath0", picBigBean.getPicPath());
            // ProgressInterceptor reports download progress for path1, and each update sets this
            // page's bar.
            ProgressInterceptor.addListener(path1, progress -> {
                progressView.setProgress(progress);
            });
            Glide.with(activity)
                    .load(path1)
                    .into(new GlideDrawableImageViewTarget(previewImage) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            progressView.setVisibility(View.VISIBLE);
                            tv_hint.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                                animation) {
                            super.onResourceReady(resource, animation);
                            // Once the tracked picture is ready, its listener is removed and the
                            // first image and progress UI are hidden, leaving previewImage on its
                            // own.
                            ProgressInterceptor.removeListener(path1);
                            image.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                            tv_hint.setVisibility(View.GONE);


                        }
                    });
            previewImage.setOnViewTapListener((view, v, v1) -> {
                finish();
                overridePendingTransition(0, R.anim.a3);

            });
            // This image is still visible only while the tracked load is pending, so its tap also
            // unregisters that load's listener before closing.
            image.setOnViewTapListener((view, v, v1) -> {
                ProgressInterceptor.removeListener(path1);
                finish();
                overridePendingTransition(0, R.anim.a3);
            });
            container.addView(itemView, 0);
            return itemView;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match a view
            // to its key.
            return view == object;
        }
    }

}
