/*
 * Singleton parser for project_config.json that inherits parse() unchanged, so its values stay in
 * this object's config map.
 */
package com.tellerel.gamesdk.common.utils_base.parse.project;

import android.content.Context;

import com.tellerel.gamesdk.common.utils_base.parse.ConfigParser;

/**
 * The project's config. It is read before MemoryCache exists, so it keeps what it read.
 */
public class ProjectConfigParser extends ConfigParser {
    private static ProjectConfigParser instance;

    private ProjectConfigParser(Context context) {
        super(context, "project_config.json");
    }

    /**
     * The first caller's context serves every later read.
     */
    public static synchronized ProjectConfigParser getInstance(Context context) {
        if (instance == null)
            instance = new ProjectConfigParser(context);
        return instance;
    }
}
