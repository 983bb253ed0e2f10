package com.quaronor.Ui.Fragment;

import android.os.Bundle;

import androidx.leanback.app.ab;
import androidx.leanback.app.ac;
import androidx.leanback.c.a_2;
import androidx.leanback.c.c_2;

import com.quaronor.model.Movie;

/**
 * Expects a Serializable "Movie" extra in the intent. If the extra is absent, the getTitle call
 * throws.
 */
public class MovieDetailsFragment extends ab {

    private a_2 detailsPresenter;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Movie selectedMovie = (Movie) q().getIntent().getSerializableExtra("Movie");
        ac rowsAdapter = new ac(this);
        detailsPresenter = new a_2(q());
        detailsPresenter.b(0);
        detailsPresenter.b(rowsAdapter);
        detailsPresenter.b(selectedMovie.getTitle());
        detailsPresenter.a(selectedMovie.getSubtitle());
        detailsPresenter.a(new c_2.a_2() {
            @Override
            public void a(c_2 view) {
                if (view.o()) {
                    view.w();
                }
            }
        });
        detailsPresenter.c(selectedMovie.getVideoUrl());
    }

    @Override
    public void K() {
        super.K();
        // detailsPresenter stays null if b never ran or threw before the assignment.
        if (detailsPresenter != null) {
            detailsPresenter.n();
        }
    }
}
