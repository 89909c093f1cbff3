/*
 * Keeps one shared list of received broadcast endpoints (address, port, optional secret key),
 * replacing a stored entry when an equal one arrives and appending it otherwise. BroadcastItem
 * records its receive time when it is built and picks protocol version 2 when a non-empty key is
 * given. That version decides how equals compares, and addItem depends on it through indexOf.
 * getRecentBroadcastInfo sorts a copy by receive time and returns the newest entry.
 */
package com.bratelio.teleport.manager;

import com.dorsaren.TeleportUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BroadcastInfoManager {

    public static final class BroadcastItem {

        public static final int PROTOCOL_VERSION_1 = 1;
        public static final int PROTOCOL_VERSION_2 = 2;

        private String mAddress;
        private int mPort;
        private String mSecretKey;
        private long mLastReceivedTime;
        private String mRawBroadcastString;

        /**
         * Set only in the constructor, so a later setSecretKey call leaves the version, and
         * therefore the equals rule and toString output, unchanged.
         */
        private int mProtocolVersion;

        public BroadcastItem(String address, int port, String rawString) {
            this(address, port, null, rawString);
        }

        public BroadcastItem(String address, int port, String secretKey, String rawString) {
            mAddress = address;
            mPort = port;
            mSecretKey = secretKey;

            // The timestamp is taken at construction, so an entry replaced by addItem takes on the
            // newer item's receive time.
            mLastReceivedTime = System.currentTimeMillis();

            mRawBroadcastString = rawString;

            if (TeleportUtils.isEmpty(secretKey)) {
                mProtocolVersion = PROTOCOL_VERSION_1;
            } else {
                mProtocolVersion = PROTOCOL_VERSION_2;
            }
        }

        public String getRawBroadcastString() {
            return mRawBroadcastString;
        }

        public void setRawBroadcastString(String rawBroadcastString) {
            this.mRawBroadcastString = rawBroadcastString;
        }

        public long getLastReceivedTime() {
            return mLastReceivedTime;
        }

        public int getProtocolVersion() {
            return mProtocolVersion;
        }

        public int getPort() {
            return mPort;
        }

        public void setPort(int port) {
            this.mPort = port;
        }

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            this.mAddress = address;
        }

        public String getSecretKey() {
            return mSecretKey;
        }

        public void setSecretKey(String secretKey) {
            this.mSecretKey = secretKey;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof BroadcastItem)) {
                return false;
            }

            BroadcastItem item = (BroadcastItem)o;

            // The receiver's version picks the rule. A version 2 item also needs a matching key,
            // while a version 1 item matches on address and port alone, even against a keyed item.
            if (mProtocolVersion == PROTOCOL_VERSION_2) {
                return equalsForVersion2(item);
            }

            return equalsForVersion1(item);
        }

        private boolean equalsForVersion1(BroadcastItem item) {
            // Addresses compare case-insensitively, so "Host":80 equals "host":80, and a null
            // address on the other item never matches.
            if (item.mAddress != null && item.mAddress.equalsIgnoreCase(this.mAddress) && item.mPort == mPort) {
                return true;
            }

            return false;
        }

        private boolean equalsForVersion2(BroadcastItem item) {
            if (equalsForVersion1(item)) {
                if (item.mSecretKey != null && item.mSecretKey.equalsIgnoreCase(mSecretKey)) {
                    return true;
                }
                return false;
            }

            return false;
        }

        @Override
        public String toString() {
            // Lines are separated with <br/>, and the receive time is formatted in the default
            // locale.
            StringBuilder sb = new StringBuilder(mAddress).append(":").append(mPort).append("<br/>").append(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date(mLastReceivedTime)));
            if (mProtocolVersion == PROTOCOL_VERSION_2) {
                sb.append("<br/>").append(mSecretKey);
            }

            return sb.toString();
        }
    }

    private List<BroadcastItem> mItems = new ArrayList<BroadcastItem>();

    private static BroadcastInfoManager mInstance = null;

    public static synchronized BroadcastInfoManager getInstance() {
        if (mInstance == null) {
            mInstance = new BroadcastInfoManager();
        }

        return mInstance;
    }

    public void release() {
        // Nulls the shared reference and empties this instance's list, so the next getInstance
        // call builds a fresh, empty manager.
        mInstance = null;
        mItems.clear();
    }

    private BroadcastInfoManager() {
    }

    public void addItem(BroadcastItem item) {
        // ArrayList.indexOf calls item.equals on each stored entry, so the incoming item's version
        // decides the match. A match is overwritten in place and keeps its position.
        int ind = mItems.indexOf(item);

        if (ind != -1) {
            mItems.set(ind, item);
        } else {
            mItems.add(item);
        }
    }

    public BroadcastItem getRecentBroadcastInfo() {
        if (mItems.size() == 0) {
            return null;
        }

        // Sorting a copy leaves mItems in insertion order.
        List<BroadcastItem> items = new ArrayList<BroadcastItem>(mItems);

        // newest received item first
        Collections.sort(items, new Comparator<BroadcastItem>() {
            @Override
            public int compare(BroadcastItem lhs, BroadcastItem rhs) {
                // The sign of the difference is used instead of casting the long difference to
                // int. For example, lhs at 2000 and rhs at 1000 gives 1000, so the result is -1
                // and lhs sorts first.
                long distance = lhs.mLastReceivedTime - rhs.mLastReceivedTime;
                int ret = 0;

                if (distance > 0) {
                    ret = -1;
                } else if (distance < 0) {
                    ret = 1;
                }
                return ret;
            }
        });

        return items.get(0);
    }

    public List<BroadcastItem> getItems() {
        // Returns the live list, so a caller's changes affect later addItem and lookup results.
        return mItems;
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }
}
