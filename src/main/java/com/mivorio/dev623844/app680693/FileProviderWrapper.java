/*
 * Subclasses the support FileProvider without adding or overriding any behaviour.
 */
package com.mivorio.dev623844.app680693;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
