package com.tellerel.gamesdk.common.utils_base.parse.project;

import android.content.Context;

import com.tellerel.gamesdk.common.utils_base.parse.ConfigParser;

/**
 * The project's config. It is read before MemoryCache exists, so it keeps what it read.
 */
public class ProjectConfigParser extends ConfigParser {
    private static ProjectConfigParser instance;

    private ProjectConfigParser(Context paramContext) {
        super(paramContext, "project_config.json");
    }

    public static synchronized ProjectConfigParser getInstance(Context paramContext) {
        if (instance == null)
            instance = new ProjectConfigParser(paramContext);
        return instance;
    }
}
