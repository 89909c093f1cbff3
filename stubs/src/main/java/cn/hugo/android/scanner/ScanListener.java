// Stand-in for the QR scanner module's ScanListener: told the text of a decoded code, or that the
// camera could not be used.
package cn.hugo.android.scanner;

public interface ScanListener {

	void onScanResult(String content);

	void onCameraError();
}
