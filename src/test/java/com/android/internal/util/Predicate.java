package com.android.internal.util;

/** The platform interface that Fresco 0.8.1 needs and that SDK 35 no longer has: the host's part. */
public interface Predicate<T> { boolean apply(T t); }
