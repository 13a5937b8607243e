/*
 * Parses hand-written server JSON into the model classes and checks the fields those models
 * expose. The checks cover a paged movie list with its limits and one detailed movie, a TV show's
 * detail, and the per-season episode result of a GetEpisodes call. Each test builds its input
 * through json(), which turns single quotes into double quotes before Jackson reads the text.
 */
package jsonrpc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.MovieListResponse;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;

/** Server answers parsed into the models the movie and TV show screens read. */
public class ModelParseTest {

    private static ObjectNode json(String text) throws Exception {
        // Every single quote becomes a double quote, so no test text may contain an apostrophe of
        // its own.
        return (ObjectNode) new ObjectMapper().readTree(text.replace('\'', '"'));
    }

    @Test
    public void movieListPage() throws Exception {
        // The page's end and total are taken from limits (end 1, total 5), while items holds the
        // single parsed movie.
        MovieListResponse page = new MovieListResponse(json("{'limits':{'start':0,'end':1,'total':5},"
                + "'movies':[{'movieid':3,'title':'Up','file':'/m/up.mkv','thumbnail':'t.jpg','rating':7.5,"
                + "'runtime':5760,'genre':['Animation'],'cast':[{'name':'Ed','role':'Carl'}],"
                + "'streamdetails':{'VideoResolution':'1080p'}}]}"));
        assertEquals(1, page.end);
        assertEquals(5, page.total);
        VideoModel.MovieDetail movie = page.items.get(0);
        assertEquals("Up", movie.title);
        assertEquals("/m/up.mkv", movie.file);
        assertEquals(3, movie.movieId.intValue());
        assertEquals(5760, movie.runtime.intValue());
        assertEquals(7.5, movie.rating.doubleValue(), 0.0);
        assertEquals("Animation", movie.genres.get(0));
        assertEquals("Carl", movie.cast.get(0).role);
        // Only checks that the resolution text appears somewhere in the stream details.
        assertTrue(movie.streamDetails.contains("1080p"));
    }

    @Test
    public void tvShowDetailAndItsSeasons() throws Exception {
        VideoModel.TVShowDetail show = new VideoModel.TVShowDetail(json(
                "{'tvshowid':9,'title':'Lost','thumbnail':'l.jpg','genre':['Drama'],'rating':8.0}"));
        assertEquals(9, show.tvShowId);
        assertEquals("Lost", show.title);
        assertEquals("Drama", show.genres.get(0));

        SelveVel.GetEpisodes call = new SelveVel.GetEpisodes(Integer.valueOf(9));
        // setResponse is given the whole envelope; getResults reads the seasons from under result,
        // one entry per season.
        call.setResponse(json("{'result':{'seasons':[{'season':1,'episodes':[{'episodeid':4,'episode':2,'season':1,"
                + "'file':'/tv/s1e2.mkv'}]}]}}"));
        SelveVelMode.EpisondesData season = call.getResults().get(0);
        assertEquals(1, season.season);
        assertEquals("/tv/s1e2.mkv", season.episodes.get(0).file);
        assertEquals(2, season.episodes.get(0).episode.intValue());
    }
}
