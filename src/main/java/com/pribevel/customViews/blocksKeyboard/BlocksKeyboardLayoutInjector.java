/*
 * Contract the component is cast to so that it can inject a BlocksKeyboardLayout.
 */
package com.pribevel.customViews.blocksKeyboard;

public interface BlocksKeyboardLayoutInjector {
  void inject(BlocksKeyboardLayout blocksKeyboardLayout);
}
