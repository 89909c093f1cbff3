/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.valtalin.gathering.upload;

class UploadPlaceholder {
}
