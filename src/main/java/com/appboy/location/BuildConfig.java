package com.appboy.location;

public final class BuildConfig {
}
