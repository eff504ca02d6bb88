/*
 * Holds the TV screen's views: three menu lists, three video surfaces (a SurfaceView, an ExoPlayer
 * view and a VLC layout) and two included layouts wrapped as ShortEpg and Infobar. Setting the
 * category, channel or position stores the value and writes it straight into the info bar's text
 * views. Setting the menu titles writes the four colour-button labels. The getters return the
 * stored values, not the views' current text.
 */
package com.melvetia.mytv.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melvetia.mytv.api.model.channel.ChannelItem;
import com.melvetia.mytv.api.model.genre.GenreItem;
import com.melvetia.mytv.utils.MenuTitles;
import com.rednetapp.mytvpromax.R;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Binding of res/layout/fragment_tv.xml: the info bar shows the channel, its 1-based position and category;
 * the colour buttons show the menu titles.
 */
public class FragmentTvBinding extends BaseBinding {
    public final View tvFragmentLayout;
    public final ListView tvMainMenu;
    public final ListView tvCategoryList;
    public final ListView tvChannelList;
    public final SurfaceView channelVideoView;
    public final PlayerView channelPlayerExo;
    public final VLCVideoLayout vlcPlayer;
    public final ShortEpg includeShortEpg;
    public final Infobar includeInfobar;
    private GenreItem category;
    private ChannelItem channel;
    private int position;
    private MenuTitles menuTitles;

    /**
     * Looks up its views under the short-EPG include's root, so the ids resolve inside that
     * include.
     */
    public static final class ShortEpg {
        public final View shortEpgLayout;
        public final ListView shortEpgList;
        public final Button buttonRed;
        public final Button buttonGreen;
        public final Button buttonYellow;
        public final Button buttonBlue;

        ShortEpg(View root) {
            shortEpgLayout = root.findViewById(R.id.shortEpgLayout);
            shortEpgList = root.findViewById(R.id.shortEpgList);
            buttonRed = root.findViewById(R.id.buttonRed);
            buttonGreen = root.findViewById(R.id.buttonGreen);
            buttonYellow = root.findViewById(R.id.buttonYellow);
            buttonBlue = root.findViewById(R.id.buttonBlue);
        }
    }

    /**
     * infoBar is the include root itself, so changing its visibility shows or hides the whole bar.
     */
    public static final class Infobar {
        public final View infoBar;
        public final TextView infoNumber;
        public final TextView infoName;
        public final TextView infoCategory;

        Infobar(View root) {
            infoBar = root;
            infoNumber = root.findViewById(R.id.infoNumber);
            infoName = root.findViewById(R.id.infoName);
            infoCategory = root.findViewById(R.id.infoCategory);
        }
    }

    public FragmentTvBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvFragmentLayout = root;
        tvMainMenu = root.findViewById(R.id.tvMainMenu);
        tvCategoryList = root.findViewById(R.id.tvCategoryList);
        tvChannelList = root.findViewById(R.id.tvChannelList);
        channelVideoView = root.findViewById(R.id.channelVideoView);
        channelPlayerExo = root.findViewById(R.id.channelPlayerExo);
        vlcPlayer = root.findViewById(R.id.vlcPlayer);
        // Each include is found by its include id first, and its children are then searched under
        // that root.
        includeShortEpg = new ShortEpg(root.findViewById(R.id.includeShortEpg));
        includeInfobar = new Infobar(root.findViewById(R.id.includeInfobar));
    }

    public GenreItem getCategory() {
        return category;
    }

    public void setCategory(GenreItem category) {
        this.category = category;
        // A null category clears the text instead of throwing; setChannel does the same.
        includeInfobar.infoCategory.setText(category == null ? null : category.title);
    }

    public ChannelItem getChannel() {
        return channel;
    }

    public void setChannel(ChannelItem channel) {
        this.channel = channel;
        includeInfobar.infoName.setText(channel == null ? null : channel.name);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // The number is shown exactly as given; for example, setPosition(5) shows "5", so any
        // offset has to be applied by the caller.
        includeInfobar.infoNumber.setText(String.valueOf(position));
    }

    public MenuTitles getMenuTitles() {
        return menuTitles;
    }

    /**
     * menuTitles must be non-null, because its four getters are called directly.
     */
    public void setMenuTitles(MenuTitles menuTitles) {
        this.menuTitles = menuTitles;
        includeShortEpg.buttonRed.setText(menuTitles.getRed());
        includeShortEpg.buttonGreen.setText(menuTitles.getGreen());
        includeShortEpg.buttonYellow.setText(menuTitles.getYellow());
        includeShortEpg.buttonBlue.setText(menuTitles.getBlue());
    }
}
