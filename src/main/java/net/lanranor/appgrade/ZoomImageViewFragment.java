/*
 * Builds a black ImageView and has the shared image loader fetch the picture from the URL given to
 * newInstance.
 */
package net.lanranor.appgrade;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.lanranor.framework.app.BaseFragment;

/**
 * One image, full screen.
 */
public class ZoomImageViewFragment extends BaseFragment {

    /**
     * The URL travels in the argument bundle, so it survives the system recreating the fragment.
     * Create the fragment through here, because onCreateView reads the arguments directly.
     */
    public static ZoomImageViewFragment newInstance(String url) {
        ZoomImageViewFragment zoomImageViewFragment = new ZoomImageViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        zoomImageViewFragment.setArguments(args);

        return zoomImageViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundColor(Color.BLACK);
        // The image loader works asynchronously: the view is returned empty and the picture is
        // filled in once it arrives.
        ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView);
        return imageView;
    }
}
