/*
 * Runs one title search against the ObjectBox music box and emits the list to the Single's
 * subscriber. The view model's searchType and keyword set the scope: songs of a named music list,
 * of an artist, or of an album, whose title contains the query. An empty keyword, an empty query
 * or an unknown type emits an empty list without querying.
 */
package app.search.ui;

import app.data.MusicInfo;
import app.data.MusicListEntityInfo;
import app.data.MusicRepository;

import com.pelvalix.mirroring.tvcast.store.Music;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.objectbox.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

public final class MusicQuerySource implements SingleOnSubscribe {
    public final SearchViewModel viewModel;
    public final String query;

    public MusicQuerySource(SearchViewModel viewModel, String query) {
        this.viewModel = viewModel;
        this.query = query;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        List<Music> out;
        SearchViewModel viewModel = this.viewModel;
        String query = this.query;
        // Cases follow SearchActivity.SearchType's declaration order, so reordering that enum
        // changes which query runs.
        switch (viewModel.searchType.ordinal()) {
            case 0: {
                // Songs of the music list with the given name.
                MusicRepository repository = MusicRepository.getInstance();
                String keyword = viewModel.keyword;
                if (!keyword.isEmpty() && !query.isEmpty()) {
                    QueryBuilder<Music> builder = repository.musicBox.query();
                    // Follows the musics relation from music lists and keeps songs linked to a
                    // list whose name equals the keyword; the title condition below applies on top
                    // of it.
                    builder.link(MusicListEntityInfo.musics).equal(MusicListEntityInfo.name, keyword);
                    builder.contains(MusicInfo.title, query);
                    out = builder.build().find();
                } else {
                    out = Collections.emptyList();
                }
                break;
            }
            case 1: {
                MusicRepository repository = MusicRepository.getInstance();
                String keyword = viewModel.keyword;
                if (!keyword.isEmpty() && !query.isEmpty()) {
                    QueryBuilder<Music> builder = repository.musicBox.query();
                    // Exact artist match ANDed with a title containing the query. For example,
                    // query "lo" keeps "Hello" by that artist but not "Hey".
                    builder.equal(MusicInfo.artist, keyword);
                    builder.and();
                    builder.contains(MusicInfo.title, query);
                    out = builder.build().find();
                } else {
                    out = Collections.emptyList();
                }
                break;
            }
            case 2: {
                MusicRepository repository = MusicRepository.getInstance();
                String keyword = viewModel.keyword;
                if (!keyword.isEmpty() && !query.isEmpty()) {
                    QueryBuilder<Music> builder = repository.musicBox.query();
                    // Same shape as the artist case, with album in place of artist.
                    builder.equal(MusicInfo.album, keyword);
                    builder.and();
                    builder.contains(MusicInfo.title, query);
                    out = builder.build().find();
                } else {
                    out = Collections.emptyList();
                }
                break;
            }
            default:
                out = Collections.emptyList();
        }

        // Skips emitting when the subscriber has already disposed, for example after a newer
        // search() call cancelled this one.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(out);
        }
    }
}
