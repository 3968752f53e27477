/*
 * Adds no members, so it behaves exactly like the FileProvider it extends.
 */
package jiguang.chat.application;

import android.support.v4.content.FileProvider;

public class ChatFileProvider extends FileProvider {
}
