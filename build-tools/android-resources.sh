#!/bin/bash
# Unpacks the AARs Maven resolved onto the class path and runs Debian's aapt over the app's and the AARs'
# resources, making the R classes and the binary resource package Robolectric loads.
# Arguments: project base folder, build folder.
set -e
base="$1"
build="$2"
aars="$build/aars"
mkdir -p "$aars" "$build/classes" "$build/test-classes" "$build/generated-sources/r" "$build/android"
res_args=()
packages="com.dorletro.platform:com.base"

unpack() {
  local list="$1" into="$2" aar name dir pkg
  [ -f "$list" ] || return 0
  IFS=":" read -r -a files < "$list" || true
  for aar in "${files[@]}"; do
    if [ -z "$aar" ]; then continue; fi
    name=$(echo "${aar#$HOME/.m2/repository/}" | sed 's|/|_|g; s|\.aar$||')
    dir="$aars/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    # unzip exits 1 on a warning only, such as an empty classes.jar (the Agora SDK keeps its classes in libs/).
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$into" || [ $? -eq 1 ]; fi
    if [ -d "$dir/libs" ]; then
      for jar in "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$into"; fi
      done
    fi
    rm -f "$into/META-INF/MANIFEST.MF"
    if [ "$into" = "$build/classes" ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
      if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        if [ -n "$pkg" ]; then packages="$packages:$pkg"; fi
      fi
    fi
  done
}

unpack "$build/aars-main.txt" "$build/classes"
# Test-only AARs: those in the test list that the main list lacks.
if [ -f "$build/aars-all.txt" ]; then
  tr ':' '\n' < "$build/aars-all.txt" | grep -v -x -F -f <(tr ':' '\n' < "$build/aars-main.txt") | paste -sd: > "$build/aars-test.txt" || true
  unpack "$build/aars-test.txt" "$build/test-classes"
fi

# STUB_PORT (optional) moves the local API server's port in the app's address strings, so that several test runs
# on one machine can each have their own server.
res_main="$base/src/main/res"
if [ -n "${STUB_PORT:-}" ] && [ "$STUB_PORT" != "18080" ]; then
  rm -rf "$build/res-port"; cp -r "$base/src/main/res" "$build/res-port"
  sed -i "s/127\.0\.0\.1:18080/127.0.0.1:$STUB_PORT/g" "$build/res-port/values/strings.xml"
  res_main="$build/res-port"
fi

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$res_main" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$build/generated-sources/r" -F "$build/android/resources.ap_"
