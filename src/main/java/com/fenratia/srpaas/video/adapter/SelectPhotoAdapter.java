/*
 * Backs a RecyclerView grid of image thumbnails with tappable selection markers. A Vector of
 * Boolean flags, built once in the constructor and indexed like imageItemList, holds each cell's
 * checked state. selectImage holds the chosen ImageItem objects and is handed to the registered
 * listener after changes. Each bound cell sizes its image from the screen width and loads the
 * thumbnail only while isScrollState is true. Its marker gets a click handler that either toggles
 * the cell within a limit of nine or replaces the single selection, while selectAll and
 * selectAllCancel rewrite every flag and redraw the whole list.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.util.ImageLoader;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class  SelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private SRLog log = new SRLog(SelectPhotoAdapter.class.getName(), Configure.LOG_LEVE);
	private Context context;
	private boolean multiChoose = false;
	/**
	 * Position of the last cell tapped in single-choice mode, or -1 before any tap; the next tap
	 * clears and redraws that cell.
	 */
	private int currentTemp = -1;
	/**
	 * One flag per entry of imageItemList at the same index; true means the cell's marker shows as
	 * selected.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	private List<ImageItem> selectImage = new ArrayList<ImageItem>();
	private List<ImageItem> imageItemList;
	/**
	 * Together with isCancelAllSelect, this turns a repeated selectAll or selectAllCancel call
	 * into a logged no-op until a single tap resets both.
	 */
	private boolean isAllSelect = false;

	private boolean isCancelAllSelect = false;
	/**
	 * setData loads thumbnails only while this is true; onScrollStateChanged updates it.
	 */
	private boolean isScrollState;
	private ImageLoader mImageLoader;

    private int destWidth;
	private onSelectPhotoListener listener;

	public SelectPhotoAdapter(Context context,List<ImageItem> imageItemList,  List<ImageItem> selectImage, boolean multiChoose,boolean isScrollState,ImageLoader mImageLoader) {
		// The application context is what onCreateViewHolder inflates with and what the nine-image
		// toast uses.
		this.context = context.getApplicationContext();
		this.imageItemList = imageItemList;
		this.multiChoose = multiChoose;
		// The caller's list is kept by reference, so adds and removals in the click handlers show
		// up in the caller's list too.
		this.selectImage = selectImage;

		// Must run after imageItemList and selectImage are assigned, since it sizes the flags from
		// the first and marks matches from the second.
		initVector();
		this.isScrollState = isScrollState;
		this.mImageLoader = mImageLoader;
		// Side of each square thumbnail in pixels, by integer division: a 1080-wide screen gives
		// (1080 - 15) / 4 = 266.
		destWidth = (ParamUtil.getScreenWidth(context) - 15) / 4;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View inflater = layoutInflater.inflate(R.layout.sr_grid_item, parent,false);
		return new ViewHolder(inflater) ;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
		ViewHolder holder2 = (ViewHolder) holder;
		holder2.setData(position);
	}

	@Override
	public int getItemCount() {
		if(imageItemList == null){
			return 0;
		}else {
			return imageItemList.size();
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private ImageView item_image;
		private ImageView item_select;

		public ViewHolder(View itemView) {
			super(itemView);
			item_image = (ImageView) itemView.findViewById(R.id.item_image);
			item_select = (ImageView) itemView.findViewById(R.id.item_select);
			// Forces the thumbnail to a destWidth square; the cast assumes the image's parent in
			// sr_grid_item is a RelativeLayout.
			if (item_image.getLayoutParams() != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item_image.getLayoutParams();
				lp.width = destWidth;
				lp.height = destWidth;
				item_image.setLayoutParams(lp);
			}

		}

		public void setData(final int position) {
			final ImageItem imageItem = imageItemList.get(position);
			// The tag holds the path last loaded into this recycled view; when it differs from
			// this item's path the old bitmap is blanked, so a stale thumbnail is not shown while
			// the new one loads.
			String uri = (String) item_image.getTag();
			String filePath = imageItem.imagePath;
			if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(filePath)) {
				if (!uri.equals(filePath)) {
					item_image.setImageBitmap(null);
				}
			}
			if (isScrollState) {
				if (mImageLoader != null) {
					// Tagging before bindBitmap records which path this view now expects, for the
					// comparison above on the next bind.
					item_image.setTag(filePath);
					mImageLoader.bindBitmap(filePath, item_image, destWidth, destWidth);
				}
			}
			// The marker is redrawn from the flag on every bind, because a recycled view still
			// shows the previous cell's marker.
			item_select.setImageResource(makeBmp(mImage_bs.elementAt(position)));

			// The click listener is reattached on every bind so that it captures this position and
			// item.
			selectImagePostion(item_select, imageItem, position);
		}
	}

	public void onSelectPhotoListener(onSelectPhotoListener mListener){
		this.listener = mListener;
	}

	public interface onSelectPhotoListener{
		public void onSelectPhoto(List<ImageItem> selectImageList);
	}

	public void onScrollStateChanged(boolean isScrollState) {
		this.isScrollState = isScrollState;
	}

	private void initVector() {
		if (imageItemList != null && imageItemList.size() > 0) {
			int imageSize = imageItemList.size();
			//默认全部未选中
			for (int i = 0; i < imageSize; i++) {
				mImage_bs.add(false);
			}
			//按图片路径标记之前已选中的图片
			if (selectImage != null && selectImage.size() > 0) {
				int selectSize = selectImage.size();
				for (int i = 0; i < selectSize; i++) {
					ImageItem selectImageItem = selectImage.get(i);
					if (selectImageItem == null) {
						continue;

					}
					// Matching is by imagePath; the first grid entry with the same path is flagged
					// and the search stops, so a path repeated in the grid flags only its first
					// cell.
					for (int j = 0; j < imageSize; j++) {
						ImageItem currentImageItem = imageItemList.get(j);
						if (currentImageItem == null) {
							continue;
						}
						if (selectImageItem.imagePath.equals(currentImageItem.imagePath)) {
							log.E("SelectPhotoAdapter....之前选中的...");
							mImage_bs.setElementAt(true, j);
							break;
						}
					}
				}
			}
		}
	}

	private void selectImagePostion(final ImageView item_select, final ImageItem imageItem, final int position) {
		if (item_select == null || imageItem == null) {
			return;
		}
		item_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (multiChoose) {
					// Only adding is capped: with nine items already in selectImage, a tap on an
					// unselected cell shows a toast and changes nothing, while deselecting has no
					// limit.
					if (!mImage_bs.elementAt(position)) {
						//最多只能选择9张
						if (selectImage != null && selectImage.size() >= 9) {
							if (context != null) {
								Toast.makeText(context,context.getResources().getString(R.string.sr_only_choose_nine), Toast.LENGTH_SHORT).show();
							}
							return;
						}
						mImage_bs.setElementAt(true, position);
						setSelectImage(imageItem, true, true);

					} else {
						mImage_bs.setElementAt(false, position);
						setSelectImage(imageItem, false, true);

					}
				} else {
					// Single choice: clear the previous cell's flag and redraw it, then toggle the
					// tapped one, and selectImage is replaced by just this item.
					if (currentTemp != -1) {
						mImage_bs.setElementAt(false, currentTemp);
						notifyItemChanged(currentTemp);
					}
					// If the tapped cell is currentTemp, it was just set to false, so this flips
					// it back to true and it stays selected; any other cell turns on.
					mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
					currentTemp = position;
					if (selectImage != null) {
						selectImage.clear();
						selectImage.add(imageItem);
					}
				}
				//单个点击后重置全选和取消全选状态
				isAllSelect = false;
				isCancelAllSelect = false;
				// Only the tapped marker is redrawn here; in single-choice mode the previously
				// chosen cell was redrawn through notifyItemChanged above.
				item_select.setImageResource(makeBmp(mImage_bs.elementAt(position)));
			}
		});
	}

	/**
	 * Adds or removes imageItem in selectImage, matching by imagePath and skipping null entries or
	 * empty paths; adding a path already present does nothing. isListener decides whether the
	 * registered listener is told afterwards. A null selectImage is replaced by a new empty list,
	 * which no longer belongs to the caller.
	 */
	private void setSelectImage(ImageItem imageItem, boolean isAdd, boolean isListener) {
		if (imageItem == null || StringUtil.isEmpty(imageItem.imagePath)) {
			return;
		}

		if (selectImage == null) {
			selectImage = new ArrayList<ImageItem>();
		}
		int size = selectImage.size();
		if (isAdd) {
			if (size > 0) {
				boolean isAddImage = false;
				for (int i = 0; i < size; i++) {
					ImageItem item = selectImage.get(i);
					if (item == null || StringUtil.isEmpty(item.imagePath)) {
						continue;
					}
					if (item.imagePath.equals(imageItem.imagePath)) {
						isAddImage = true;
						break;
					}
				}
				if (!isAddImage) {
					selectImage.add(imageItem);
				}
			} else {
				selectImage.add(imageItem);
			}
		} else {
			if (size > 0) {
				boolean isRemoveImage = false;
				for (int i = 0; i < size; i++) {
					ImageItem item = selectImage.get(i);
					if (item == null || StringUtil.isEmpty(item.imagePath)) {
						continue;
					}
					if (item.imagePath.equals(imageItem.imagePath)) {
						isRemoveImage = true;
						break;
					}
				}
				if (isRemoveImage) {
					// The path match only decides whether removal is tried; List.remove then drops
					// the first element equal to imageItem under ImageItem's equals.
					selectImage.remove(imageItem);
				}
			}
		}
		if (listener != null && isListener) {
			listener.onSelectPhoto(selectImage);
		}
	}

	/**
	 * @param isChoosen true表示选中
	 * @return 选中状态对应的图片资源id
	 */
	protected int makeBmp(Boolean isChoosen) {
		int resId;
		if (isChoosen) {
			resId = R.drawable.home_selected_highlighted;
		} else {
			resId = R.drawable.home_selected_normal;
		}
		return resId;
	}

	public void selectAll(onSelectPhotoListener listener,boolean isListener) {
		if (imageItemList == null || imageItemList.size() <= 0) {
			return;
		}
		if (!isAllSelect) {
			if (mImage_bs != null && mImage_bs.size() > 0) {
				for (int i = 0; i < mImage_bs.size(); i++) {
					if (mImage_bs.elementAt(i)) {
						mImage_bs.setElementAt(false, i);
					}
					// The flag was cleared just above, so flipping it always leaves it true,
					// whatever its previous value.
					mImage_bs.setElementAt(!mImage_bs.elementAt(i), i);
					// With isListener true, the registered listener is called once per item, and
					// the listener passed in is called once more below.
					setSelectImage(imageItemList.get(i), true, isListener);
				}
			}
			isAllSelect = true;
			isCancelAllSelect = false;

			notifyDataSetChanged();
			if (listener != null) {
				listener.onSelectPhoto(selectImage);
			}
		} else {
			log.E("SelectPhotoAdapter...当前已经全选过了...");
		}
	}

	public void selectAllCancel(onSelectPhotoListener listener,boolean isListener) {
		if (imageItemList == null || imageItemList.size() <= 0) {
			return;
		}
		if (!isCancelAllSelect) {
			if (mImage_bs != null && mImage_bs.size() > 0) {
				for (int i = 0; i < mImage_bs.size(); i++) {
					mImage_bs.setElementAt(false, i);
					// Removal goes by each grid item's path, so selected entries whose paths are
					// not in the grid stay in selectImage.
					setSelectImage(imageItemList.get(i), false, isListener);
				}
			}
			isCancelAllSelect = true;
			isAllSelect = false;
			notifyDataSetChanged();
			if (listener != null) {
				listener.onSelectPhoto(selectImage);
			}
		} else {
			log.E("SelectPhotoAdapter...当前已经取消全选过了...");
		}
	}
}
