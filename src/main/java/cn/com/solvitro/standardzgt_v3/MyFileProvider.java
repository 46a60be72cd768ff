/*
 * Subclasses the androidx FileProvider without adding anything, so it behaves exactly like it.
 */
package cn.com.solvitro.standardzgt_v3;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
