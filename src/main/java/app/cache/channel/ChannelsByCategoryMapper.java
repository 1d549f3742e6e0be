/*
 * Maps each emitted category id to repository.getChannels for that id, returning the resulting
 * stream as the mapping result.
 */
package app.cache.channel;

import io.reactivex.functions.Function;

public final class ChannelsByCategoryMapper<T, R> implements Function {
    public final ChannelRepositoryImpl repository;

    public ChannelsByCategoryMapper(ChannelRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object o) {
        Long categoryId = (Long) o;
        return repository.getChannels(categoryId);
    }
}
