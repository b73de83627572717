/*
 * Checks that SpringInterpreterFactory takes its interpreter from a Spring context: the context
 * set later through setApplicationContext is the one used. It also checks that a context with no
 * interpreter bean makes getInterpreter throw NoSuchBeanDefinitionException.
 */
package net.paoding.rose.jade.statement.interpreter.factory;

import static org.junit.Assert.assertSame;

import net.paoding.rose.jade.statement.interpreter.JexlInterpreter;

import org.junit.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.support.GenericApplicationContext;

public class SpringInterpreterFactoryTest {

    @Test
    public void applicationContextSetLaterGivesItsInterpreterBean() {
        GenericApplicationContext context = new GenericApplicationContext();
        context.registerBean(JexlInterpreter.class);
        context.refresh();
        // This constructor context is never refreshed and holds no bean, so the assertion passes
        // only through the context set next.
        SpringInterpreterFactory factory = new SpringInterpreterFactory(new GenericApplicationContext());
        factory.setApplicationContext(context);
        assertSame(context.getBean(JexlInterpreter.class), factory.getInterpreter(null));
    }

    @Test(expected = NoSuchBeanDefinitionException.class)
    public void contextWithNoInterpreterFails() {
        GenericApplicationContext context = new GenericApplicationContext();
        context.refresh();
        new SpringInterpreterFactory(context).getInterpreter(null);
    }
}
