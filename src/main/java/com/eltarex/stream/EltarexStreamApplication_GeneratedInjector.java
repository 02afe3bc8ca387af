package com.eltarex.stream;

/**
 * Has one method, which takes the EltarexStreamApplication instance whose members it fills in.
 */
public interface EltarexStreamApplication_GeneratedInjector {
  void injectEltarexStreamApplication(EltarexStreamApplication eltarexStreamApplication);
}
