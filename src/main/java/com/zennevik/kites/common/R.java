package com.zennevik.kites.common;

public final class R {
}
