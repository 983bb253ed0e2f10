package com.quaronor.SearchViewAll.api;

import b.a.e_2;

import com.quaronor.model.NewsResponse;

import d.c.f;
import d.c.y;

public interface SearchApi {
    /**
     * The path is left empty; each call supplies its target through the url argument.
     */
    @f(a = "")
    e_2<NewsResponse> search(@y String url);

}
