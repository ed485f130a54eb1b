// Stand-in for the maker's annotations package: a plain marker annotation.
package org.jetbrains.annotations;

public @interface NotNull {
}
