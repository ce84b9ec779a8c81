package com.galtedex.transport.dto;

import com.galtedex.transport.dto.vod.Poster;

/**
 * 海报信息: the same item as dto.vod.Poster.
 */
public class PosterSet extends Poster {
}
