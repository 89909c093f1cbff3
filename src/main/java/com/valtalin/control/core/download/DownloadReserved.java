/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.valtalin.control.core.download;

class DownloadReserved {
}
