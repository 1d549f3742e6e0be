package r.a;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class PublisherTest {

    @Test
    public void publisherHandsItsValuesToARealSubscriber() {
        Publisher<String> publisher = subscriber -> subscriber.onSubscribe(new Subscription() {
            @Override
            public void request(long n) {
                subscriber.onNext("tick");
                subscriber.onComplete();
            }

            @Override
            public void cancel() {
            }
        });
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        publisher.subscribe(subscriber);
        subscriber.assertResult("tick");
    }
}
