package com.quaronor.ViewallVideo.c;

import b.a.e_2;

import com.quaronor.model.ProgramResponse;

import d.c.f;
import d.c.y;
import d.r;

/**
 * ItemListPresenter calls getItems with the URL passed to loadItems.
 */
public interface ItemApi {

    @f(a = "")
    e_2<ProgramResponse> getItems(@y String url);

    @f(a = "")
    b.a.e_2<r<ProgramResponse>> getItemsResponse (@y String url);

}
