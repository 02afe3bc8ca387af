/*
 * Declares the hook a component implements to inject fields into an UpdateInstallActivity.
 */
package com.eltarex.stream.data.update;

public interface UpdateInstallActivity_GeneratedInjector {
  void injectUpdateInstallActivity(UpdateInstallActivity updateInstallActivity);
}
