-- Stand-in for the analytic workspace server, for the tests and the example; it is not the real
-- server. The workspace's ordered lists (a model's dimensions, an aggregation definition's
-- components) live in the table aw_list, and aw_execute(command) carries out the four calls that
-- oracle.AWXML sends, answering one row: a status (0, or negative on failure) and a text.

create table if not exists aw_list
(
  owner_id text not null,
  object_id text not null,
  kind text not null,
  position integer not null,
  primary key (owner_id, object_id)
);

create or replace function aw_execute(command text, out status integer, out message text)
language plpgsql as $$
declare
  v_call text[];
  v_arg text[];
  v_args text[] := '{}';
  v_owner text;
  v_object text;
  v_place text;
  v_reference text;
  v_kind text;
  v_at integer;
begin
  status := -1;
  -- call NAME(arg, ...): an argument is a 'quoted' text or a bare word; a bare NA is null.
  v_call := regexp_match(command, '^\s*call\s+(\w+)\s*\((.*)\)\s*$', 'i');
  if v_call is null then
    message := format('not a call: %s', command);
    return;
  end if;
  for v_arg in select regexp_matches(v_call[2], '''((?:[^'']|'''')*)''|([^,\s'']+)', 'g') loop
    v_args := array_append(v_args, case when v_arg[1] is not null then replace(v_arg[1], '''''', '''')
                                        when upper(v_arg[2]) <> 'NA' then v_arg[2] end);
  end loop;
  v_owner := v_args[1];
  v_object := v_args[2];
  -- The last argument is the commit flag; every change here is committed as it is made.
  case lower(v_call[1]) || '/' || cardinality(v_args)
    when 'create_model_dimension/5' then
      v_place := v_args[3]; v_reference := v_args[4]; v_kind := 'DIMENSION';
    when 'create_aggrdefinition_comp/14' then
      v_place := v_args[3]; v_reference := v_args[4]; v_kind := v_args[5];
    when 'delete_model_dimension/3' then
      v_kind := 'DIMENSION';
    when 'delete_aggrdefinition_comp/4' then
      v_kind := v_args[3];
    else
      message := format('no program %s with %s arguments', v_call[1], cardinality(v_args));
      return;
  end case;

  if lower(v_call[1]) like 'delete%' then
    delete from aw_list where owner_id = v_owner and object_id = v_object and kind = v_kind
      returning position into v_at;
    if v_at is null then
      message := format('%s %s is not in %s', v_kind, v_object, v_owner);
      return;
    end if;
    update aw_list set position = position - 1 where owner_id = v_owner and position > v_at;
    status := 0;
    message := format('%s %s removed from %s', v_kind, v_object, v_owner);
    return;
  end if;

  if exists (select 1 from aw_list where owner_id = v_owner and object_id = v_object) then
    message := format('%s is already in %s', v_object, v_owner);
    return;
  end if;
  case upper(v_place)
    when 'LAST' then
      select coalesce(max(position), 0) + 1 into v_at from aw_list where owner_id = v_owner;
    when 'FIRST' then
      v_at := 1;
    when 'AFTER', 'BEFORE' then
      select position + (upper(v_place) = 'AFTER')::integer into v_at
        from aw_list where owner_id = v_owner and object_id = v_reference;
      if v_at is null then
        message := format('reference %s is not in %s', v_reference, v_owner);
        return;
      end if;
    else
      message := format('unknown position %s', v_place);
      return;
  end case;
  update aw_list set position = position + 1 where owner_id = v_owner and position >= v_at;
  insert into aw_list values (v_owner, v_object, v_kind, v_at);
  status := 0;
  message := format('%s %s added to %s at position %s', v_kind, v_object, v_owner, v_at);
end;
$$;
