package app.json;

/** The object a {@link CallbackScheduler} schedules callbacks for; the scheduler only keeps it. */
public class Owner {
}
