/*
 * Holds one contact record and converts it between JSON, Parcel and plain fields. fromJson copies
 * only the keys that are present onto a default instance. parseContacts reads a response with
 * individual, group and role arrays: it hands the parsed roles to UserBeanService first, then
 * builds one bean per entry and stamps the category from the array the entry came from. The Parcel
 * constructor and writeToParcel form a pair, which the activities rely on when they read the bean
 * back from their "USERBEAN" extra.
 */
package com.telvorix.vlink.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.vlink.service.UserBeanService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contact, either an individual or a group. Category is never read from JSON; the parser sets it
 * according to the array the entry came from.
 */
public class UserBean implements Parcelable {

  private int id;
  private String alias;
  private String avatar;
  private int role;
  private String extendedInfo;
  private int authenticated;
  private int subRole;
  /**
   * The activities compare this only with 0, so every non-zero value is treated the same way.
   */
  private int blocked;
  /**
   * Holds CATEGORY_INDIVIDUAL or CATEGORY_GROUP once parseContacts has run. A bean built any other
   * way keeps the default 0, so it counts as an individual until setCategory is called.
   */
  private int category;
  private String dwellingId;
  private String name;
  private String description;
  private int type;
  private String nickname;
  private String mobile;
  public static final int CATEGORY_INDIVIDUAL = 0;
  public static final int CATEGORY_GROUP = 1;
  

  /**
   * Leaves every int at 0 and every string null. fromJson starts from this state and overwrites
   * only the keys it finds.
   */
  public UserBean() {
    super();
  }

  /**
   * Copies each argument as given, with no checks, so any category or blocked value passed here is
   * kept unchanged.
   */
  public UserBean(int id, String alias, String avatar, int role,
      String extendedInfo, int authenticated, int subRole, int blocked,
      int category, String dwellingId, String name, String description,
      int type, String nickname, String mobile) {
    super();
    this.id = id;
    this.alias = alias;
    this.avatar = avatar;
    this.role = role;
    this.extendedInfo = extendedInfo;
    this.authenticated = authenticated;
    this.subRole = subRole;
    this.blocked = blocked;
    this.category = category;
    this.dwellingId = dwellingId;
    this.name = name;
    this.description = description;
    this.type = type;
    this.nickname = nickname;
    this.mobile = mobile;
  }

  /**
   * Fields must be read in exactly the order writeToParcel writes them. Reordering either side
   * corrupts every field that follows.
   */
  public UserBean(Parcel source) {
    id = source.readInt();
    alias = source.readString();
    avatar = source.readString();
    role = source.readInt();
    extendedInfo = source.readString();
    authenticated = source.readInt();
    subRole = source.readInt();
    blocked = source.readInt();
    category = source.readInt();
    dwellingId = source.readString();
    name = source.readString();
    description = source.readString();
    type = source.readInt();
    nickname = source.readString();
    mobile = source.readString();
  }
  
  public static UserBean fromJson(String jsonString)
      throws JSONException
    {
      // Malformed text throws JSONException here, and this overload passes it on to the caller.
      JSONObject jsonObject = new JSONObject(jsonString);
      return fromJson(jsonObject);
    }

  /**
   * Missing keys leave the defaults (0 or null), except blocked.
   */
  public static UserBean fromJson(JSONObject jsonObject)
      throws JSONException
  {
      UserBean userBean = new UserBean();
      if(jsonObject.has("id"))
      {
    	  // getInt throws JSONException when a present value cannot be read as a number. One bad
    	  // key therefore aborts the whole bean, and inside parseContacts the whole list.
    	  userBean.setId(jsonObject.getInt("id"));
      }
      if(jsonObject.has("alias"))
      {
    	  userBean.setAlias(jsonObject.getString("alias"));
      }
      if(jsonObject.has("avatar"))
      {
    	  userBean.setAvatar(jsonObject.getString("avatar"));
      }
      if(jsonObject.has("role"))
      {
    	  userBean.setRole(jsonObject.getInt("role"));
      }
      if(jsonObject.has("extended_info"))
      {
    	  userBean.setExtendedInfo(jsonObject.getString("extended_info"));
      }
      if(jsonObject.has("is_authenticated"))
      {
    	  userBean.setAuthenticated(jsonObject.getInt("is_authenticated"));
      }
      if(jsonObject.has("sub_role"))
      {
    	  userBean.setSubRole(jsonObject.getInt("sub_role"));
      }
      if(jsonObject.has("blocked"))
      {
    	  // An explicit 0 in the JSON is the only way a parsed bean ends up with the switch shown
    	  // as on.
    	  userBean.setBlocked(jsonObject.getInt("blocked"));
      }
      else {
    	  // A missing blocked field counts as blocked (1), which shows the switch in
    	  // UserInfoActivity as off.
    	  userBean.setBlocked(1);
	  }
      if(jsonObject.has("dwelling_id"))
      {
    	  userBean.setDwellingId(jsonObject.getString("dwelling_id"));
      }
      if(jsonObject.has("name"))
      {
    	  userBean.setName(jsonObject.getString("name"));
      }
      if(jsonObject.has("description"))
      {
    	  userBean.setDescription(jsonObject.getString("description"));
      }
      if(jsonObject.has("type"))
      {
    	  userBean.setType(jsonObject.getInt("type"));
      }
      if(jsonObject.has("nickname"))
      {
    	  userBean.setNickname(jsonObject.getString("nickname"));
      }
      if(jsonObject.has("mobile"))
      {
    	  userBean.setMobile(jsonObject.getString("mobile"));
      }
      return userBean;
  }

  /**
   * The "individuals", "groups" and "role" arrays are all required; getJSONArray throws if any one
   * of them is missing.
   */
  public static List parseContacts(String jsonString)
  throws JSONException
  {
  // Raw list whose elements are all UserBean instances: individuals first, then groups.
  List contacts = new ArrayList();
  JSONObject jsonObject = new JSONObject(jsonString);
  JSONArray individualJsonArray=jsonObject.getJSONArray("individuals");
  JSONArray groupJsonArray=jsonObject.getJSONArray("groups");
  JSONArray roleJsonArray=jsonObject.getJSONArray("role");
  // The role array is parsed before any contact entry, so a malformed role entry throws before the
  // service is touched.
  List rolesList=ChatCategoryBean.fromJsonArray(roleJsonArray);
  // The service comes from the global holder, so this static method works only after that holder's
  // service manager has been set up.
  UserBeanService userBeanService=(UserBeanService)ServiceManagerHolder.getInstance().getServiceManager().getService(UserBeanService.TAG);
  // The deletion runs before any entry is parsed, so a JSONException from a later entry leaves the
  // deletion in place.
  userBeanService.replaceRoles(rolesList);
  // One variable is reused across both loops; each pass assigns a fresh bean, so no entry shares
  // state with another.
  UserBean item;
  for (int i = 0; i < individualJsonArray.length(); i++)
  {
	  item=fromJson(individualJsonArray.getJSONObject(i));
	  // Set after fromJson because the category is not a JSON key. For example, with two
	  // individuals and one group, the result is [individual 0, individual 1, group 0], with
	  // categories 0, 0 and 1.
	  item.setCategory(CATEGORY_INDIVIDUAL);
	  contacts.add(item);
  }
  for (int i = 0; i < groupJsonArray.length(); i++)
  {
	  item=fromJson(groupJsonArray.getJSONObject(i));
	  item.setCategory(CATEGORY_GROUP);
	  // Every group gets role 6, whatever its JSON says.
	  item.setRole(6);
	  contacts.add(item);
  }
  // Empty arrays give an empty list, not null.
  return contacts;
  }

  /**
   * Returns null instead of throwing on malformed JSON, so callers must check for null.
   */
  public static List parseContactsSafely(String response) {

	    try
	    {
	      // Only JSONException is caught. Any other runtime exception from parsing or from the
	      // service call still reaches the caller.
	      List contacts = parseContacts(response);
	      return contacts;
	    }
	    catch(JSONException e)
	    {
	      e.printStackTrace();
	    }
	    // Reached only after a JSONException, so null means the response could not be parsed,
	    // while an empty list means it parsed with no contacts.
	    return null;
	  }
  


  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getAlias() {
    return alias;
  }

  public void setRole(int role) {
    this.role = role;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAuthenticated(int authenticated) {
    this.authenticated = authenticated;
  }

  public void setSubRole(int subRole) {
    this.subRole = subRole;
  }

  public void setBlocked(int blocked) {
    this.blocked = blocked;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  @Override
  public int describeContents() {
    // 0 tells Android the parcel carries no file descriptors.
    return 0;
  }

  public String getExtendedInfo() {
    return extendedInfo;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public int getRole() {
    return role;
  }

  /**
   * parseContacts calls this for every entry, after fromJson returns.
   */
  public void setCategory(int category) {
    this.category = category;
  }

  public void setExtendedInfo(String extendedInfo) {
    this.extendedInfo = extendedInfo;
  }

  public int getSubRole() {
    return subRole;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setDwellingId(String dwellingId) {
    this.dwellingId = dwellingId;
  }

  public int getAuthenticated() {
    return authenticated;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * UserInfoActivity reads this both when the screen opens and after each UserEvent, to set the
   * switch.
   */
  public int getBlocked() {
    return blocked;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getCategory() {
    return category;
  }

  public String getDwellingId() {
    return dwellingId;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getName() {
    return name;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getDescription() {
    return description;
  }

  public int getType() {
    return type;
  }

  public String getNickname() {
    return nickname;
  }

  public String getMobile() {
    return mobile;
  }

@Override
public void writeToParcel(Parcel dest, int flags) {
	dest.writeInt(id);
	// writeString accepts null, so absent JSON strings travel through the parcel and come back as
	// null.
	dest.writeString(alias);
	dest.writeString(avatar);
	dest.writeInt(role);
	dest.writeString(extendedInfo);
	dest.writeInt(authenticated);
	dest.writeInt(subRole);
	dest.writeInt(blocked);
	// The category travels with the bean, so a screen receiving it can still tell a group from an
	// individual with the same id.
	dest.writeInt(category);
	dest.writeString(dwellingId);
	dest.writeString(name);
	dest.writeString(description);
	dest.writeInt(type);
	dest.writeString(nickname);
	dest.writeString(mobile);
}


/**
 * Rebuilds instances through the Parcel constructor.
 */
public static final  Parcelable.Creator CREATOR = new UserBeanCreator();

}
