/*
 * Holds one shop or service entry of the life map. It is built either from a tb_business cursor
 * row or from a JSON object that uses the same key names, and it is written back with
 * toContentValues. Its type fields come from a nested BusinessType built from the same source. Its
 * position comes from longitude and latitude text parsed into a Coordinate. The operation code
 * decides where launch sends the user: buildIntent maps it to a shop screen, to the detail screen,
 * or to no screen at all.
 */
package com.valtalin.lifemap.core.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.valtalin.commerce.ui.activity.OrderableShopActivity;
import com.valtalin.commerce.ui.activity.SuperMarkShopActivity;
import com.valtalin.lifemap.core.db.BusinessDatabaseHelper;
import com.valtalin.lifemap.ui.activity.BusinessDetailActivity;
import com.telvorix.util.IconPathResolver;

import org.json.JSONException;
import org.json.JSONObject;

public class Business {

	private int businessId;
	private String businessName;
	private BusinessType type;
	private String telephone;
	private String address;
	private Coordinate coordinate;
	private String origin;
	private String originPicture;
	private String logoUrl;
	private String imageUrls;
	private String[] imageUrlList;
	private String description;
	private String qrCode;
	private String communityId;
	// selects the screen opened by buildIntent
	private int operationType = -1;
	/**
	 * Codes 0 to 3 match the operation values read from the table or from JSON. Any other value,
	 * including -1, falls to the last branch of buildIntent.
	 */
	private static final int TYPE_SUPER_MARK = 0;
	private static final int TYPE_ORDER = 1;
	private static final int TYPE_MARK = 2;
	private static final int TYPE_OUT_LINK = 3;
	private static final int TYPE_NONE = -1;

	public int getBusinessId() {
		return businessId;
	}

	public boolean isSuperMark() {
		return operationType == TYPE_SUPER_MARK;
	}

	public boolean isMark() {
		return operationType == TYPE_MARK;
	}

	public boolean isOutLink() {
		return operationType == TYPE_OUT_LINK;
	}

	public boolean isOrder() {
		return operationType == TYPE_ORDER;
	}

	public String getBusinessName() {
		return businessName;
	}

	public BusinessType getType() {
		return type;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getAddress() {
		return address;
	}

	public Coordinate getCoordinate() {
		return coordinate;
	}

	public String getOrigin() {
		return origin;
	}

	/**
	 * The getter returns the stored string passed through IconPathResolver.resolve, while
	 * toContentValues writes the raw field.
	 */
	public String getOriginPicture() {
		return IconPathResolver.resolve(originPicture);
	}

	public String getLogoUrl() {
		return IconPathResolver.resolve(logoUrl);
	}

	public String[] getImageUrlList() {
		return imageUrlList;
	}

	public String getDescription() {
		return description;
	}

	public String getQrCode() {
		return qrCode;
	}

	public String getCommunityId() {
		return communityId;
	}

	/**
	 * The cursor must already be positioned on a row that has every tb_business column, including
	 * type_id and type_name for the nested BusinessType; getColumnIndex returns -1 for an absent
	 * column.
	 */
	public Business(Cursor c) {
		this.businessId = c.getInt(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_ID));
		this.businessName = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_NAME));
		this.operationType = c.getInt(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_OPERATION));
		this.telephone = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_TELEPHONE));
		this.address = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_ADDRESS));
		this.origin = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_ORIGIN));
		this.originPicture = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_ORIGIN_PICTURE));
		this.logoUrl = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_LOGO_URL));
		this.imageUrls = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_IMAGE_URLS));
		// Splits the comma-joined list, so "a.jpg,b.jpg" gives {"a.jpg","b.jpg"}. Without a comma
		// the whole string becomes one entry: "a.jpg" gives {"a.jpg"} and an empty string gives
		// {""}. String.split also drops trailing empty pieces, so "a.jpg," gives {"a.jpg"}.
		if (imageUrls.contains(",")) {
			imageUrlList = imageUrls.split(",");
		} else {
			imageUrlList = new String[] { imageUrls };
		}
		this.description = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_DESCRIPTION));
		this.qrCode = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_QR_CODE));
		this.communityId = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_COMMUNITY_ID));
		this.type = new BusinessType(c);
		String longitudeStr = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_LONGITUDE));
		String latitudeStr = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_LATITUDE));
		// Text such as "121.47" becomes 121.47. Null text or text that is not a number makes
		// parseDouble throw, so the row cannot be loaded.
		double longitude = Double.parseDouble(longitudeStr);
		double latitude = Double.parseDouble(latitudeStr);
		this.coordinate = new Coordinate(longitude, latitude);
	}

	/**
	 * Expects the same keys as the table columns, and getInt or getString throws JSONException for
	 * any missing required key. operation is the only optional key here; when it is absent, the
	 * field keeps -1.
	 */
	public Business(JSONObject j) throws JSONException {
		this.businessId = j.getInt(BusinessDatabaseHelper.COLUMN_ID);
		this.businessName = j.getString(BusinessDatabaseHelper.COLUMN_NAME);
		if (j.has(BusinessDatabaseHelper.COLUMN_OPERATION))
			this.operationType = j.getInt(BusinessDatabaseHelper.COLUMN_OPERATION);
		this.telephone = j.getString(BusinessDatabaseHelper.COLUMN_TELEPHONE);
		this.address = j.getString(BusinessDatabaseHelper.COLUMN_ADDRESS);
		this.origin = j.getString(BusinessDatabaseHelper.COLUMN_ORIGIN);
		this.originPicture = j.getString(BusinessDatabaseHelper.COLUMN_ORIGIN_PICTURE);
		this.logoUrl = j.getString(BusinessDatabaseHelper.COLUMN_LOGO_URL);
		imageUrls = j.getString(BusinessDatabaseHelper.COLUMN_IMAGE_URLS);
		if (imageUrls.contains(",")) {
			imageUrlList = imageUrls.split(",");
		} else {
			imageUrlList = new String[] { imageUrls };
		}
		this.description = j.getString(BusinessDatabaseHelper.COLUMN_DESCRIPTION);
		this.qrCode = j.getString(BusinessDatabaseHelper.COLUMN_QR_CODE);
		this.communityId = j.getString(BusinessDatabaseHelper.COLUMN_COMMUNITY_ID);
		// When the object has no type_id or type_name, BusinessType falls back to this business's
		// own id and name.
		this.type = new BusinessType(j);

		double longitude = Double.parseDouble(j.getString(BusinessDatabaseHelper.COLUMN_LONGITUDE));
		double latitude = Double.parseDouble(j.getString(BusinessDatabaseHelper.COLUMN_LATITUDE));
		this.coordinate = new Coordinate(longitude, latitude);
	}

	public ContentValues toContentValues() {
		// Starts from a copy of the type's two values, so a single row holds both the business
		// columns and its type columns.
		ContentValues values = new ContentValues(this.type.toContentValues());
		values.put(BusinessDatabaseHelper.COLUMN_ID, this.businessId);
		values.put(BusinessDatabaseHelper.COLUMN_NAME, this.businessName);
		values.put(BusinessDatabaseHelper.COLUMN_OPERATION, this.operationType);
		values.put(BusinessDatabaseHelper.COLUMN_TELEPHONE, this.telephone);
		// Coordinates go back as text, so 121.47 becomes "121.47", which the cursor constructor
		// parses again.
		values.put(BusinessDatabaseHelper.COLUMN_LONGITUDE, String.valueOf(this.coordinate.getLongitude()));
		values.put(BusinessDatabaseHelper.COLUMN_LATITUDE, String.valueOf(this.coordinate.getLatitude()));
		values.put(BusinessDatabaseHelper.COLUMN_ORIGIN, this.origin);
		values.put(BusinessDatabaseHelper.COLUMN_ORIGIN_PICTURE, this.originPicture);
		values.put(BusinessDatabaseHelper.COLUMN_LOGO_URL, this.logoUrl);
		// Writes the comma-joined string kept from construction, not imageUrlList.
		values.put(BusinessDatabaseHelper.COLUMN_IMAGE_URLS, this.imageUrls);
		values.put(BusinessDatabaseHelper.COLUMN_DESCRIPTION, this.description);
		values.put(BusinessDatabaseHelper.COLUMN_QR_CODE, this.qrCode);
		values.put(BusinessDatabaseHelper.COLUMN_ADDRESS, this.address);
		values.put(BusinessDatabaseHelper.COLUMN_COMMUNITY_ID, this.communityId);

		return values;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setType(BusinessType type) {
		this.type = type;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCoordinate(Coordinate coordinate) {
		this.coordinate = coordinate;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setOriginPicture(String originPicture) {
		this.originPicture = originPicture;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/**
	 * Replaces only the array; imageUrls, and therefore what toContentValues writes, stay
	 * unchanged.
	 */
	public void setImageUrlList(String[] imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	/**
	 * Starts the screen chosen by buildIntent. An out-link business yields null, and then nothing
	 * is started.
	 */
	public void launch(Context context) {
		Intent launchIntent = buildIntent(context);
		if (launchIntent != null) {
			context.startActivity(launchIntent);
		}
	}

	/**
	 * Codes 0 and 2 both create a SuperMarkShopActivity intent, and 1 creates an
	 * OrderableShopActivity intent. Code 3 only logs and returns null. Every other code, such as
	 * the default -1, creates a BusinessDetailActivity intent. Each intent is created from the
	 * business id.
	 */
	public Intent buildIntent(Context context) {
		Intent launchIntent = null;
		if (isSuperMark()) {
			launchIntent = SuperMarkShopActivity.createIntent(context, getBusinessId());
		} else if (isOrder()) {
			Log.d("item", "order");
			launchIntent = OrderableShopActivity.createIntent(context, getBusinessId());
		} else if (isOutLink()) {

			Log.d("item", "OutLink");
		} else if (isMark()) {
			Log.d("item", "mark");
			launchIntent = SuperMarkShopActivity.createIntent(context, getBusinessId());
		} else {
			launchIntent = BusinessDetailActivity.createIntent(context, getBusinessId());
		}

		return launchIntent;
	}

}
