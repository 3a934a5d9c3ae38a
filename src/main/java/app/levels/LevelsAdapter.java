package app.levels;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import com.welnora.jigsaw.R;

import model.LevelRecord;
import app.download.ApackDownloader;
import logging.ErrorLogger;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * RecyclerView adapter for the level list. View types are 0 header, 1 preview, 2 more levels and 3
 * more games. All collaborators are held weakly, so each bind must cope with them being gone.
 */
public final class LevelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final WeakReference activityRef;
    public WeakReference dataRef;
    public final WeakReference packManagerRef;
    public final WeakReference listenerRef;

    public LevelsAdapter(androidx.fragment.app.FragmentActivity activity, LevelSelectCallbacks callback, LevelSections data) {
        this.activityRef = new WeakReference<>(activity);
        this.dataRef = new WeakReference<>(data);
        this.listenerRef = new WeakReference<>(callback);
        this.packManagerRef = new WeakReference<>(d5.c_2.b(activity.getApplicationContext()));
    }

    /**
     * The item count is 0 when dataRef is null, its data was collected, or the data is empty.
     */
    @Override
    public final int getItemCount() {
        return dataRef == null ? 0 : (dataRef.get() != null && ((LevelSections) dataRef.get()).getItemCount() != 0 ? ((LevelSections) dataRef.get()).getItemCount() : 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LevelsViewHolder viewHolder = (LevelsViewHolder) holder;
        LevelSections data = (LevelSections) dataRef.get();
        Activity activity = (Activity) activityRef.get();
        AppCompatImageView sizeBadge;
        int viewType = viewHolder.viewType;
        // Unknown view types are bound as previews.
        if (viewType != 0 && viewType != 2 && viewType != 3) {
            LevelPreviewHolder previewHolder = (LevelPreviewHolder) holder;
            sizeBadge = previewHolder.piecesSizeIcon;
            AppCompatImageView image = previewHolder.thumbnail;
            // With no data, both images get the placeholder and no listeners are set.
            if (data == null || data.getItemCount() == 0) {
                image.setImageResource(R.drawable.ic_image_white);
                {
                    sizeBadge.setImageResource(R.drawable.ic_image_white);
                    return;
                }
            }
            // data.items is indexed by adapter position, so it needs one entry per row, headers
            // included.
            SortableItem entry = (SortableItem) data.items.get(position);
            LevelRecord item = entry.level;
            int imageNumber = item.level;
            String levelId = String.valueOf(imageNumber + 1);
            previewHolder.thumbnailId.setText(levelId);
            // The first 100 images ship in the assets, the rest are downloaded.
            int bundled = imageNumber >= 100 ? 0 : 1;
            try {
                Uri previewUri;
                if (bundled != 0) {
                    String assetPath = "file:///android_asset/img/" + imageNumber + ".jpg";
                    previewUri = Uri.parse(assetPath);
                } else {
                    String localPath = ApackDownloader.getAssetPath(imageNumber, (d5.b_2) packManagerRef.get());
                    previewUri = Uri.fromFile(new File(localPath));
                }
                Transformation<Bitmap>[] cropTransforms = new Transformation[2];
                cropTransforms[0] = new CenterCrop();
                cropTransforms[1] = new CircleCrop();
                MultiTransformation<Bitmap> cropTransform = new MultiTransformation<>(cropTransforms);
                com.bumptech.glide.RequestManager glide = com.bumptech.glide.Glide.with(activity.getApplicationContext());
                RequestBuilder<Drawable> request = glide.asDrawable()
                        .load(previewUri).override(128, 128);
                RequestBuilder<Drawable> cachedRequest = request.transform(new CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(new RequestOptions().transform(cropTransform));
                cachedRequest.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE).into(image);
            } catch (IllegalStateException | PackageManager.NameNotFoundException e) {
                Exception exception = (Exception) e;
                Log.e("Binding adapter", "glide exception " + exception.getMessage());
                ErrorLogger.log(exception);
            }
            // A state of 2 picks the first drawable of each pair and any other state picks the
            // second. A state of 4 hides the icon and the cover instead.
            boolean finished = item.state == 2;
            boolean notPlayed = item.state == 4;
            int size = 0;
            // size is the index of the GRID_SIZES entry whose pieceCount equals item.size. It stays 0 when
            // none of the first 7 entries match.
            for (int i = 0; i < 7; i++) {
                if (PieceDragHelper.GRID_SIZES[i].pieceCount == item.size) {
                    size = i;
                    break;
                }
            }
            activity.getApplicationContext();
            int badgeId;
            View cover = previewHolder.piecesSizeBackground;
            if (!notPlayed) {
                sizeBadge.setVisibility(View.VISIBLE);
                cover.setVisibility(View.VISIBLE);
                if (size == 1) {
                    if (finished) {
                        badgeId = R.drawable.levels_size_badge_1_finished;
                    } else {
                        badgeId = R.drawable.levels_size_badge_1;
                    }

                    sizeBadge.setImageResource(badgeId);

                } else if (size == 2) {
                    if (finished) {
                        badgeId = R.drawable.levels_size_badge_2_finished;
                    } else {
                        badgeId = R.drawable.levels_size_badge_2;
                    }

                    sizeBadge.setImageResource(badgeId);

                } else if (size == 3) {
                    if (finished) {
                        badgeId = R.drawable.levels_size_badge_3_finished;
                    } else {
                        badgeId = R.drawable.levels_size_badge_3;
                    }

                    sizeBadge.setImageResource(badgeId);

                } else if (size == 4) {
                    if (finished) {
                        badgeId = R.drawable.levels_size_badge_4_finished;
                    } else {
                        badgeId = R.drawable.levels_size_badge_4;
                    }

                    sizeBadge.setImageResource(badgeId);

                } else if (size == 5) {
                    if (finished) {
                        badgeId = R.drawable.levels_size_badge_5_finished;
                    } else {
                        badgeId = R.drawable.levels_size_badge_5;
                    }

                    sizeBadge.setImageResource(badgeId);

                } else if (size == 6) {
                    if (finished) {
                        badgeId = R.drawable.levels_size_badge_6_finished;
                    } else {
                        badgeId = R.drawable.levels_size_badge_6;
                    }

                    sizeBadge.setImageResource(badgeId);

                } else if (size == 7) {
                    if (finished) {
                        badgeId = R.drawable.levels_size_badge_7_finished;
                    } else {
                        badgeId = R.drawable.levels_size_badge_7;
                    }

                    sizeBadge.setImageResource(badgeId);

                } else {
                    if (finished) {
                        badgeId = R.drawable.levels_size_badge_0_finished;
                    } else {
                        badgeId = R.drawable.levels_size_badge_0;
                    }

                    sizeBadge.setImageResource(badgeId);

                }
            } else {
                sizeBadge.setVisibility(View.GONE);
                cover.setVisibility(View.GONE);
            }

            // The click listener gets the adapter position, while the long-click listener gets the
            // image number.
            ItemClickListener click = new ItemClickListener(this, position, 2);
            View card = previewHolder.previewContainer;
            card.setOnClickListener(click);
            ItemLongClickListener longClick = new ItemLongClickListener(this, imageNumber, 1);
            card.setOnLongClickListener(longClick);
        } else {
            if (viewType == 0) {
                TextView title = ((LevelsHeaderHolder) viewHolder).headerText;
                if (data != null && data.getItemCount() != 0) {
                    title.setText(((SortableItem) data.items.get(position)).label);
                } else {
                    title.setText(R.string.levels_section_title);
                }

            } else {
                if (viewType == 2) {
                    MoreLevelsHolder moreLevels = (MoreLevelsHolder) viewHolder;
                    View.OnClickListener click = new ItemClickListener(this, position, 1);
                    moreLevels.moreLevelsCard.setOnClickListener(click);

                } else if (viewType == 3) {
                    MoreGamesHolder moreGames = (MoreGamesHolder) viewHolder;
                    // The more-games button may be null, and then no listeners are set.
                    if (moreGames.icon != null) {
                        View.OnClickListener moreGamesClick = new ItemClickListener(this, position, 0);
                        moreGames.icon.setOnClickListener(moreGamesClick);
                        View.OnLongClickListener moreGamesLongClick = new ItemLongClickListener(this, position, 0);
                        moreGames.icon.setOnLongClickListener(moreGamesLongClick);
                    }
                }

            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 to 3 get their own layouts, and any other type gets a preview holder, in line
        // with how onBindViewHolder binds them.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.levels_slot_item_preview, parent, false);
            return new LevelPreviewHolder(view);

        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.levels_slot_header, parent, false);
            return new LevelsHeaderHolder(view);

        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.levels_slot_more_levels, parent, false);
            return new MoreLevelsHolder(view);

        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.levels_slot_more_games, parent, false);
            return new MoreGamesHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.levels_slot_item_preview, parent, false);
            return new LevelPreviewHolder(view);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isPreviewItem(position)) return 1;

        LevelSections sections = (LevelSections) dataRef.get();
        if (sections != null && sections.getItemCount() != 0
                && sections.isHeader(position)) {
            return 0;
        }

        sections = (LevelSections) dataRef.get();
        if (sections != null && sections.getItemCount() != 0
                && sections.isMoreLevels(position)) {
            return 2;
        }

        sections = (LevelSections) dataRef.get();
        if (sections != null && sections.getItemCount() != 0
                && sections.isFooter(position)) {
            return 3;
        }

        return 1;
    }

    /**
     * True only when data is present and entry i has type 1.
     */
    public final boolean isPreviewItem(int i) {
        LevelSections data = (LevelSections) dataRef.get();
        if (data != null && data.getItemCount() != 0 && data.items != null && data.items.get(i) != null) {
            return ((SortableItem) data.items.get(i)).type == 1;
        }
        return false;
    }
}
