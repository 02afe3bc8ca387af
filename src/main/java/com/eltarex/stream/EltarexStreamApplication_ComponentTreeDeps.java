/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.eltarex.stream;

public final class EltarexStreamApplication_ComponentTreeDeps {
}
