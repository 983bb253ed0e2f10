/*
 * Retrofit GET to a caller-supplied full URL, emitting the parsed NewsResponse as an Observable.
 */
package com.quaronor.SearchViewAll.api;

import io.reactivex.Observable;

import com.quaronor.model.NewsResponse;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SearchApi {
    @GET("")
    Observable<NewsResponse> search(@Url String url);

}
