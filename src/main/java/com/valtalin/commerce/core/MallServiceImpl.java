/*
 * Keeps merchant info and the user's cart as serialized files in a folder obtained from the cache
 * manager service. Merchants load lazily from .shop files into the shops map on the first getShop
 * or fetchShop call. fetchShop requests fresh data over HTTP, and ShopResponseHandler stores it
 * back through writeShop and the shops map. The cart loads lazily in getCart from a per-user
 * .shopcar file and is saved in stop. userService is set in fetchShop and getCart, and readCart
 * and saveCart depend on it.
 */
package com.valtalin.commerce.core;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.commerce.core.model.Cart;
import com.valtalin.commerce.core.model.CartEntry;
import com.valtalin.commerce.core.model.Merchant;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class MallServiceImpl extends BaseService implements MallService {
	
	/**
	 * 获取商家信息URL
	 */
	private static final String BUSINESS_URL = "https://mall-api.example/api/commerce/get_business";

	/**
	 * 已载入缓存的Merchant，key值是商铺ID
	 */
	HashMap shops = null;
	
	/**
	 * 购物车对象
	 */
	Cart cart = null;
	
	private AsyncHttpClient httpClient = null;
	
	/**
	 * The others folder of the cache bucket named by TAG; every .shop and .shopcar file lives
	 * here.
	 */
	private File shopDir;
	
	/**
	 * Stays null until fetchShop or getCart looks it up.
	 */
	private UserService userService;

	public MallServiceImpl() {
		super();
		httpClient = HttpRequestHelper.getClient();
		
		CacheManagerService cm = (CacheManagerService) getServiceManager().getService(ServiceManager.cacheManagerService);
		// TYPE_OTHER is a single type bit, as getCacheDir requires.
		shopDir = cm.getCacheDir(TAG, CacheManagerService.TYPE_OTHER);
	}
	
	/**
	 * Returns the one Merchant serialized in the file, or null on any read or class error; errors
	 * are printed and the stream is closed in finally.
	 */
	private Merchant readShop(File file) {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(file));
			Merchant m = (Merchant) ois.readObject();
			return m;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
	
	/**
	 * Package-private so ShopResponseHandler can call it; writes shopDir/<merchantId>.shop, for
	 * example 42.shop, replacing any earlier file, and prints errors instead of rethrowing.
	 */
	void writeShop(int merchantId, Merchant shop) {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(new File(shopDir, merchantId + ".shop")));
			oos.writeObject(shop);
			oos.flush();
			return ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Reads the file named after the current user's id, reading one entry at a time until
	 * readObject throws at the end of the stream or on an error. The exception is caught, so the
	 * entries read so far are returned, and a missing file gives an empty cart.
	 */
	private Cart readCart() {
		Cart loaded = new Cart();
		CartEntry entry;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(new File(shopDir, userService.getUser().getUserId() + ".shopcar")));
			do {
				entry = (CartEntry) ois.readObject();
				loaded.addEntry(entry);
			} while (entry != null);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
				}
			}
		}
		return loaded;
	}
	
	/**
	 * Writes each entry as its own object in list order, which is the sequence readCart reads back
	 * one object at a time.
	 */
	private void saveCart() {
		List items = cart.getEntries();
		// An empty cart writes nothing, and an older .shopcar file is deleted.
		if (items == null || items.size() == 0) {
			new File(shopDir, userService.getUser().getUserId() + ".shopcar").delete();
			return;
		}
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(new File(shopDir, userService.getUser().getUserId() + ".shopcar")));
			for (Iterator i = items.iterator(); i.hasNext(); ) {
				oos.writeObject((CartEntry) i.next());
			}
			oos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Keys come from each Merchant's own id, not the file name; unreadable files are skipped, and
	 * an unlistable folder gives an empty map.
	 */
	private HashMap loadShops() {
		HashMap shops = new HashMap();
		File[] files = shopDir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().endsWith(".shop")) {
					Merchant shop = readShop(f);
					if (shop != null) {
						shops.put(shop.getMerchantId(), shop);
					}
				}
			}
		}
		return shops;
	}

	@Override
	public Merchant getShop(int merchantId) {
		if (shops == null) {
			shops = loadShops();
		}
		return (Merchant) shops.get(merchantId);
	}

	@Override
	public String getServiceName() {
		return TAG;
	}

	@Override
	public void fetchShop(int merchantId, BusinessCallback callback) {
		if (this.shops == null) {
			shops = loadShops();
		}
		userService = (UserService) getServiceManager().getService(ServiceManager.userService);
		String token = userService.getUser().getSessionToken();

		RequestParams params = new RequestParams();
		params.put("business_id", String.valueOf(merchantId));
		params.put("session_token", token);
		
		httpClient.get(BUSINESS_URL, params, new ShopResponseHandler(this, merchantId, callback));
	}
	
	@Override
	public int getPriority() {
		return 2;
	}

	@Override
	public void stop() {
		super.stop();
		if (cart != null) saveCart();
		Log.w(TAG, "dispose...");
	}

	@Override
	public Cart getCart() {
		// The constructor leaves cart null, so readCart runs on the first call.
		if (cart == null) {
			userService = (UserService) getServiceManager().getService(ServiceManager.userService);
			cart = readCart();
		}
		return cart;
	}
	
}
