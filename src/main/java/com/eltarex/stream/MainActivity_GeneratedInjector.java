/*
 * Interface whose single void method takes a MainActivity; implementers define the effect.
 */
package com.eltarex.stream;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
