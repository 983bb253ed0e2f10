package com.quaronor.favorites.anchor.api;

import b.a.e_2;

import com.quaronor.favorites.anchor.model.AnchorRequest;
import com.quaronor.favorites.anchor.model.AnchorResponse;

import d.c.o;

/**
 * Takes the whole AnchorRequest as one argument and returns AnchorResponse, which is read as
 * data.anchor.
 */
public interface AnchorApi {
    @o(a = "/appapi/anchor_list")
    e_2<AnchorResponse> fetchAnchors(@d.c.a_2 AnchorRequest anchorRequest);
}
