/*
 * Recognises Cucumber ParameterType calls in Ruby code and pulls out their name and regexp keyword
 * arguments as a RubyCucumberExpression kept in the call's stub. getCallData reads the hash
 * arguments from the PSI. The storage operator writes the name before the regexp and reads them
 * back in that same order, so both sides must change together. indexStub records each named
 * parameter type in RubyCucumberParameterTypeIndex under its name.
 */
package org.jetbrains.plugins.ruby.cucumber.ruby;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.assoc.RAssoc;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RStringLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls.RPossibleCallStub;

public class CucumberParameterTypeCallType extends RubyCallType<RubyCucumberExpression> {
  private static final String NAME_PARAMETER = "name";
  private static final String REGEXP_PARAMETER = "regexp";


  public CucumberParameterTypeCallType() {
    super("ParameterType", false);
  }

  @Override
  public @NotNull RubyCucumberExpression getCallData(@NotNull RPossibleCall call) {
    String name = null;
    String regexp = null;
    for (RPsiElement element : call.getArguments()) {
      if (element instanceof RAssoc) {
        RAssoc assoc = (RAssoc)element;
        String key = assoc.getKeyText();
        if (StringUtil.equals(key, NAME_PARAMETER)) {
          name = getValue(assoc);
        } if (StringUtil.equals(key, REGEXP_PARAMETER)) {
          regexp = getValue(assoc);
        }
      }
    }
    return new RubyCucumberExpression(name, regexp);
  }

  @Override
  protected @NotNull StorageOperator<RubyCucumberExpression> getStorageOperator() {
    return CucumberParameterTypeStorageOperator.INSTANCE;
  }

  @Override
  public void indexStub(RPossibleCallStub<?> stub, IndexSink sink) {
    // Parameter types without a string name stay in the stub but get no index entry.
    String cucumberParameterTypeName = stub.getCallData().getData(this).getName();
    if (cucumberParameterTypeName != null) {
      sink.occurrence(RubyCucumberParameterTypeIndex.KEY, cucumberParameterTypeName);
    }
  }

  @Override
  public boolean isPersistent() {
    return true;
  }

  @Override
  public boolean isCompatible(@NotNull RPossibleCall possibleCall) {
    // Accepts any call whatever its arguments; getCallData copes with missing ones by leaving
    // fields null.
    return true;
  }

  /**
   * Returns the string literal's content, or null for any other kind of value.
   */
  private static @Nullable String getValue(@NotNull RAssoc assoc) {
    RPsiElement value = assoc.getValue();
    if (value != null && value instanceof RStringLiteral) {
      return ((RStringLiteral)value).getContent();
    }

    return null;
  }

  /**
   * Singleton that converts between the expression and stub data; reading must mirror writing
   * field for field.
   */
  static class CucumberParameterTypeStorageOperator extends StorageOperator<RubyCucumberExpression> {
    public final static CucumberParameterTypeStorageOperator INSTANCE = new CucumberParameterTypeStorageOperator();

    private CucumberParameterTypeStorageOperator() {
    }

    @Override
    protected @NotNull Storage<RubyCucumberExpression> createStorage(@NotNull RubyCucumberExpression data) {
      return new CucumberParameterTypeStorage(data);
    }

    @Override
    protected @NotNull Storage<RubyCucumberExpression> readCallData(@NotNull StubInputStream inputStream) throws IOException {
      // Reads the name and then the regexp, the order in which writeCallData writes them.
      return new CucumberParameterTypeStorage(new RubyCucumberExpression(inputStream.readNameString(),
                                                                         inputStream.readNameString()));
    }

    @Override
    protected void writeCallData(@NotNull Storage<RubyCucumberExpression> storage, @NotNull StubOutputStream outputStream)
      throws IOException {
      outputStream.writeName(storage.getData().getName());
      outputStream.writeName(storage.getData().getRegexp());
    }
  }

  /**
   * Holder that hands the parsed expression back through the Storage interface.
   */
  private static class CucumberParameterTypeStorage implements Storage<RubyCucumberExpression> {
    private final RubyCucumberExpression data;

    private CucumberParameterTypeStorage(RubyCucumberExpression data) {
      this.data = data;
    }

    @Override
    public RubyCucumberExpression getData() {
      return data;
    }
  }
}
