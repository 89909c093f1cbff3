/*
 * Feeds a sticky-header list with one shop header row followed by one row per goods item of a
 * merchant. The constructor builds the rows, copies them into allItems and computes where each run
 * of same-type rows starts. ShopFilter later swaps displayItems for a filtered list and recomputes
 * those positions, and the product-type spinner drawn as a sticky header drives that filter
 * through ShopTypeSelectedListener. The cart and the cached shop logo are shared with the listener
 * classes of this package.
 */
package com.valtalin.commerce.ui.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.commerce.core.MallService;
import com.valtalin.commerce.core.model.Cart;
import com.valtalin.commerce.core.model.Merchant;
import com.valtalin.commerce.core.model.ProductType;
import com.valtalin.commerce.core.model.ServiceItem;
import com.valtalin.commerce.ui.view.CallingPhoneView;
import com.valtalin.commerce.ui.view.ContactsBossView;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * An item's type doubles as its sticky header id, so the shop row (1) gets the logo header and
 * goods rows (0) get the type spinner.
 */
public class ShopAdapter extends BaseAdapter implements Filterable, SectionIndexer,
		StickyListHeadersAdapter {
	/**
	 * The rows currently shown; ShopFilter replaces this list, so positions always refer to it.
	 */
	List displayItems = null;
	/**
	 * The unfiltered rows that every filter pass starts from.
	 */
	List allItems = null;
	Merchant shopInfo;
	Context context;

	private MallService mallService;

	Cart cart;

	private Filter filter;

	/**
	 * Order matters: buildItems must fill displayItems before computeSectionPositions reads it.
	 * Field initializers such as shopTypes and filterLock run before this body, so buildItems can
	 * already add to shopTypes.
	 */
	public ShopAdapter(Merchant shopInfo, Context context) {
		this.shopInfo = shopInfo;
		this.context = context;
		displayItems = buildItems();
		allItems = new ArrayList(displayItems);
		imageUrls = this.shopInfo.getInfo().getImageUrls();
		sectionPositions = computeSectionPositions();
		// The application context must implement ServiceLookup, or this cast throws
		// ClassCastException.
		mallService = (MallService) ((ServiceLookup) context
				.getApplicationContext()).createService(ServiceManager.mallService);

		cart = mallService.getCart();
	}

	/**
	 * The spinner's entries; ShopTypeAdapter is given this same list.
	 */
	private List shopTypes = new ArrayList();

	/**
	 * Returns the shop header first and then the goods in merchant order; as a side step it also
	 * sets imageUrls and fills shopTypes.
	 */
	private List buildItems() {
		List items = new ArrayList();

		items.add(new ShopListItem(this, ShopListItem.TYPE_SHOP_HEADER, shopInfo));

		Iterator iterator = shopInfo.getServiceItems().iterator();
		while (iterator.hasNext()) {
			ServiceItem goods = (ServiceItem) iterator.next();

			items.add(new ShopListItem(this, ShopListItem.TYPE_GOODS, goods));
		}

		imageUrls = shopInfo.getInfo().getImageUrls();

		// A synthetic "all" entry with type -1 goes first, so spinner position 0 means no
		// filtering.
		ProductType allType = new ProductType();
		allType.setName("所有");
		allType.setType(-1);
		shopTypes.add(allType);
		shopTypes.addAll(shopInfo.getProductTypes());
		return items;
	}

	private View createShopHeaderView(ShopListItem item) {
		View view = View.inflate(context, R.layout.cm_shop_flipview_layout,
				null);
		ViewPager initViewPager = (ViewPager) view
				.findViewById(R.id.cm_shop_viewpager);

		initViewPager.setAdapter(new ShopImagePagerAdapter(context, imageUrls));

		ViewGroup buttonContainer = (ViewGroup) view
				.findViewById(R.id.button_container);

		Merchant entity = (Merchant) item.data;

		boolean noBoss = TextUtils.isEmpty(entity.getMerchantBoss());
		boolean noPhone = TextUtils.isEmpty(entity.getInfo().getTelephone());

		// With no boss name and no telephone the whole button row is hidden.
		if (noBoss && noPhone) {
			buttonContainer.setVisibility(View.GONE);
		} else {
			// Width 0 with weight 0.5 splits the row evenly when both buttons are added; a single
			// button takes half the width.
			LinearLayout.LayoutParams bn_params = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);

			if (!noBoss) {
				ContactsBossView bossView = new ContactsBossView(context);
				bossView.bind(entity);

				buttonContainer.addView(bossView, bn_params);
			}

			if (!noPhone) {
				CallingPhoneView phoneView = new CallingPhoneView(context);
				phoneView.bind(entity);

				buttonContainer.addView(phoneView, bn_params);
			}
		}

		return view;
	}

	/**
	 * Inflates and fills a new row on each call; the description view is hidden.
	 */
	private View createGoodsView(ShopListItem item) {
		View view = View.inflate(context, R.layout.cm_goods_item_layout, null);
		GoodsViewHolder holder = new GoodsViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.cm_goods_icon);
		holder.title = (TextView) view.findViewById(R.id.cm_goods_title);
		holder.price = (TextView) view.findViewById(R.id.cm_goods_price);
		holder.desc = (TextView) view.findViewById(R.id.cm_goods_desc);

		final ServiceItem goods = (ServiceItem) item.data;

		holder.title.setText(goods.getName());
		holder.price.setText(String.valueOf(goods.getUnitPrice()));
		holder.desc.setVisibility(View.INVISIBLE);

		String imageUrl = IconPathResolver.resolve(goods
				.getImageUrl());

		// Posting defers the image load to the UI thread's queue instead of running it while the
		// row is built.
		view.post(new ImageLoadTask(this, imageUrl,
				holder));

		// Type 0 shops get a working add-to-cart button, type 2 shops get it hidden, and any other
		// operation leaves it visible with no listener set here.
		if (shopInfo.getInfo().getOperation().isType0())
            view.findViewById(R.id.cm_goods_add_shop_cat).setOnClickListener(
                    new AddToCartClickListener(this, goods));
        else if(shopInfo.getInfo().getOperation().isType2()){
            view.findViewById(R.id.cm_goods_add_shop_cat).setVisibility(View.INVISIBLE);
        }

		view.findViewById(R.id.cm_goods_item_container).setOnClickListener(
				new GoodsClickListener(this, goods));

		return view;
	}

	public int getCount() {
		return displayItems.size();
	}

	public Filter getFilter() {
		if (filter == null) {
			filter = new ShopFilter(this);
		}

		return filter;
	}

	public Object getItem(int position) {
		return getEntry(position);
	}

	public ShopListItem getEntry(int position) {
		return (ShopListItem) displayItems.get(position);
	}

	/**
	 * Positions serve as ids, so ids change whenever a filter reorders the rows.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public long getHeaderId(int position) {
		return getEntry(position).type;
	}

	/**
	 * Start position of each run of rows with the same type, kept in step with displayItems.
	 */
	int[] sectionPositions;

	/**
	 * Clamps the section into range; with no sections every section maps to position 0.
	 */
	public int getPositionForSection(int section) {
		if (sectionPositions.length == 0)
			return 0;
		if (section >= sectionPositions.length)
			section = sectionPositions.length - 1;
		else if (section < 0)
			section = 0;
		return sectionPositions[section];
	}

	/**
	 * Returns the last section whose start is at or before the position. With positions [0, 1],
	 * position 0 gives section 0 and position 5 gives section 1; a negative position gives -1.
	 */
	public int getSectionForPosition(int position) {
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	/**
	 * Sections are runs, not distinct types: types [1, 0, 0, 0] give [0, 1], and a type that came
	 * back after another would start a new section.
	 */
	final int[] computeSectionPositions() {
		int[] positions;
		if (displayItems == null || displayItems.size() == 0) {
			positions = new int[0];
		} else {
			ArrayList sectionList = new ArrayList();
			int lastSection = getEntry(0).type;
			sectionList.add(Integer.valueOf(0));

			for (int i = 1; i < displayItems.size(); i++) {
				if (getEntry(i).type != lastSection) {
					lastSection = getEntry(i).type;
					sectionList.add(Integer.valueOf(i));
				}
			}

			positions = new int[sectionList.size()];

			for (int i = 0; i < sectionList.size(); i++)
				positions[i] = ((Integer) sectionList.get(i)).intValue();
		}
		return positions;
	}

	public Object[] getSections() {
		return null;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		int type = (int) getHeaderId(position);

		// Cases follow the header ids from getHeaderId: 0 is the type spinner above goods rows, 1
		// is the shop logo above the shop row.
		switch (type) {
		case 0: // shop types header
			view = View.inflate(context, R.layout.cm_shop_types_layout, null);

			Spinner typeScroller = (Spinner) view
					.findViewById(R.id.cm_shop_types_spinner);

			typeScroller.setBackgroundColor(Color.WHITE);

			// The type adapter is built once and reused, so the chosen type survives each new
			// inflation of this header.
			if (typeAdapter == null)
				typeAdapter = new ShopTypeAdapter(this, shopTypes);
			typeScroller.setAdapter(typeAdapter);

			// The selection is restored before the listener is attached, and the listener also
			// ignores a position that is already selected, so restoring it does not filter again.
			typeScroller.setSelection(typeAdapter.getSelectedPosition());

			typeScroller.setOnItemSelectedListener(typeSelectedListener);
			break;
		case 1: // shop image in top
			view = View.inflate(context, R.layout.cm_shop_icon_layout, null);
			ImageView imageView = (ImageView) view;

			// Once ShopImageLoadListener has stored the logo bitmap, later headers show it
			// directly instead of loading it again.
			if (shopImage == null) {
				String imageUrl = IconPathResolver.resolve(shopInfo.getInfo().getLogo());

				ImageLoader.getInstance().displayImage(imageUrl, imageView,
						new ShopImageLoadListener(this));
			} else {
				imageView.setImageBitmap(shopImage);
			}

			break;
		}

		return view;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ShopListItem item = getEntry(position);

		// Here type 1 is the shop row and type 0 a goods row; another type would return
		// convertView unchanged.
		switch (item.type) {
		case 1: // shop info header
			view = createShopHeaderView(item);
			break;
		case 0: // shop goods item
			view = createGoodsView(item);
			break;
		}

		return view;
	}

	private AdapterView.OnItemSelectedListener typeSelectedListener = new ShopTypeSelectedListener(this);

	/**
	 * Set by ShopImageLoadListener after the first logo load finishes.
	 */
	Bitmap shopImage;

	private String[] imageUrls = null;

	ShopTypeAdapter typeAdapter = null;

	/**
	 * Guards ShopFilter's lazy creation of allItems, which can run off the UI thread.
	 */
	Object filterLock = new Object();
}
