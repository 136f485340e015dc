package com.tellerel.gamesdk.common.utils_base.lib.json.impl;

import com.tellerel.gamesdk.common.utils_base.lib.json.core.JsonMapper;

/**
 * The JSON helper under the name the cache and pay code use.
 */
public class JsonConverter extends JsonMapper {
}
